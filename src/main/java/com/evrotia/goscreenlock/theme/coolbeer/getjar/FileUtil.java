/*
 * Checks whether external storage is mounted and where its root is, and reads or writes a whole
 * file by path. The reader and the writer catch IOException themselves and report failure as null
 * or false. Both close their stream through the shared close helper in a finally block.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SD卡文件工具
 */
public class FileUtil {

	/**
	 * SD卡是否已挂载
	 */
	public static boolean isSDCardAvaiable() {
		// Only MEDIA_MOUNTED counts, so storage mounted read-only is reported as not available.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getSdDirectory() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static boolean isFileExist(String filePath) {
		return new File(filePath).exists();
	}

	/**
	 * @return 文件内容，读取失败时为null
	 */
	public static byte[] getByteFromSDFile(String filePath) {
		InputStream in = null;
		try {
			in = new FileInputStream(filePath);
			// The whole file is collected in memory, 1024 bytes at a time.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 only at end of file, so a short read just goes round the loop again.
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, including when the FileInputStream could not be opened and in is
			// still null.
			close(in);
		}
	}

	/**
	 * 保存数据到文件，没有目录时先建目录
	 */
	public static boolean saveByteToSDFile(byte[] data, String filePath) {
		OutputStream out = null;
		try {
			// The result of mkdirs is not checked; if the directory still does not exist, the
			// FileOutputStream constructor throws and the method returns false.
			new File(filePath).getParentFile().mkdirs();
			// FileOutputStream truncates an existing file, so the old content is replaced, not
			// appended to.
			out = new FileOutputStream(filePath);
			out.write(data);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(out);
		}
	}

	/**
	 * Null is allowed, so callers can pass a stream whose opening failed.
	 */
	static void close(java.io.Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
