/*
 * Helpers that toggle this package's components, read a bundled id, schedule a one-shot broadcast
 * alarm, check whether the locker or launcher apps are installed, and load theme preview bitmaps.
 * isNeedBoardcast combines getFilePath, isExistLocker and isExitsGOLauncher with a marker file on
 * external storage to decide whether a prompt is needed. getPreviewBitmaps feeds names from
 * getPreviewList into getPreViewImage. That method tries three sources in turn: the preview asset
 * folder, the asset root, then a raw resource found through getThemeResId. No state is kept
 * between calls.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ComponentUtils {

    /**
     * Disables the component without killing the running app process; pkg and cls together name
     * the component.
     */
    public static void disableComponent(Context context, String pkg, String cls) {
        ComponentName component = new ComponentName(pkg, cls);
        context.getPackageManager().setComponentEnabledSetting(
                component,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
                );
    }
    
    /**
     * Mirror of disableComponent: it sets the enabled state and also leaves the running process
     * alive.
     */
    public static void enableComponent(Context context, String pkg, String cls) {
        ComponentName component = new ComponentName(pkg, cls);
        context.getPackageManager().setComponentEnabledSetting(
                component,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            );
    }
    
    /**
     * Reads at most 64 bytes from the raw uid resource and trims whitespace, so only the first 64
     * bytes of a longer file are used. If an IOException occurs, the fixed fallback "200" is
     * returned instead.
     */
    public static String getUid(Context context) {
        String result = "";
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(R.raw.uid);
            byte[] buffer = new byte[64];
            int length = is.read(buffer);
            // Copies only the bytes actually read, so unused buffer slots never reach the string.
            byte[] temp = new byte[length];
            for (int i = 0; i < length; i++) {
                temp[i] = buffer[i];
            }
            result = new String(temp);
            result = result.trim();
        } catch (IOException e) {
            result = "200";
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    
    /**
     * Returns the theme folder on external storage with a trailing slash, so callers can append a
     * file name directly. It returns null when storage is not mounted, and callers must check for
     * that.
     */
    public static String getFilePath(Context context) {

        String sdpath = null;
        // 先检查内存卡是否可用
        String storageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            sdpath = Environment.getExternalStorageDirectory().getPath() + "/"
                    + "GOLockerTheme/";
        }
        return sdpath;
    }
    
    /**
     * Sets a one-shot RTC_WAKEUP alarm for anInterval ms from now. The broadcast action is the
     * package name plus action, with no separator added: "com.x" + ".CHECK" gives "com.x.CHECK".
     * Because the request code is fixed at 1 and the flags are 0, a later call with an equal
     * intent reuses the same PendingIntent, and the earlier alarm is replaced. Any exception is
     * printed and dropped.
     */
    public static void scheduleNextCheck(Context context, long anInterval, String action) {
        try {
            AlarmManager mAlarmManager = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            long tiggertTime = System.currentTimeMillis() + anInterval;
            Log.d("zfh", "action : " + context.getApplicationInfo().packageName + action);
            Intent updateIntent = new Intent(context.getApplicationInfo().packageName + action);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                    1, updateIntent, 0);
            // 一次性
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, tiggertTime, pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("zfh", "scheduleNext end");
    }
    
    /**
     * 安装了主题的，是否存在GO锁屏，存在返回true
     * 
     * @param context
     * @return
     */
    public static boolean isExistLocker(Context context) {
        // Checks three ways in order and stops at the first hit: any activity for the theme filter
        // action, then the locker package, then the launcher-locker package.
        boolean isExist = false;
        boolean isExistLocker = isExistAppByFilter(Constants.GO_LOCKER_FOR_THEME_FILTER, context);
        if (!isExistLocker) {
            isExist = isExistAppByPkgName(Constants.GO_LOCKER_PKG_NAME, context);
        } else {
            return true;
        }
        if (!isExist) {
            isExist = isExistAppByPkgName(Constants.GO_LOCKER_LAUNCHER_PKG_NAME, context);
        } else {
            return true;
        }
        return isExist;
    }
    
    /**
     * createPackageContext throws NameNotFoundException when the package is not installed, so
     * reaching the end without it means the package is present.
     */
    private static boolean isExistAppByPkgName(String pkgName, Context context) {
        boolean isGOLocker = true;
        try {
            context.createPackageContext(pkgName, Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            isGOLocker = false;
        }
        return isGOLocker;
    }
    
    /**
     * Any activity that matches the action with the DEFAULT category counts as present.
     */
    private static boolean isExistAppByFilter(String filterName, Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(filterName);
        intent.addCategory("android.intent.category.DEFAULT");
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        int count = infos.size();
        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * 判断phone当前是否有GO桌面，如果有返回true，如果没有返回false.
     * 
     * @param aContext
     * @return
     */
    public static boolean isExitsGOLauncher(Context aContext) {
        // Tries the launcher's own action first; if nothing matches, it scans home activities by
        // package name.
        String action = Constants.GO_LAUNCHER_INTENT;
        boolean isExitLauncer = false;
        if (action != null) {
            Intent searchIntent = new Intent(action);
            searchIntent.addCategory(Constants.LAUNCHER_CATEGORY);
            isExitLauncer = isExitLauncher(aContext, searchIntent);
        }
        if (!isExitLauncer) {
            isExitLauncer = isExitLauncherByPackage(aContext, "com.gau.go.launcherex");
        }
        return isExitLauncer;
    }

    /**
     * Queries activities that handle MAIN with the HOME and DEFAULT categories. It matches by
     * substring, so a package such as "com.gau.go.launcherex.x" also counts.
     */
    private static boolean isExitLauncherByPackage(Context context, String pacName) {
        boolean result = false;
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Constants.LAUNCHER_CATEGORY);
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        int launcherSz = infos.size();

        int i = 0;
        while (i < launcherSz) {
            ResolveInfo info = infos.get(i);
            if (info != null && info.activityInfo != null && info.activityInfo.packageName != null) {
                String packageStr = info.activityInfo.packageName;
                if (packageStr.contains(pacName)) {
                    result = true;
                    break;
                }
            }
            i++;
        }

        return result;

    }

    /**
     * 获取是否存在GO Lancuhcer，存在返回true，不存在返回false.
     * 
     * @param aContext
     * @param aIntent
     * @return
     */
    private static boolean isExitLauncher(Context aContext, Intent aIntent) {
        // Returns true as soon as any resolved entry carries a package name; entries with a null
        // part are skipped.
        PackageManager pm = aContext.getPackageManager();
        List<ResolveInfo> launchers = pm.queryIntentActivities(aIntent, 0);
        if (launchers.size() > 0) {
            for (int i = 0; i < launchers.size(); i++) {
                ResolveInfo info = launchers.get(i);
                if (info != null && info.activityInfo != null
                        && info.activityInfo.packageName != null) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     *
     * 判断是否弹出activity,是的话返回true
     * 
     * @param context
     *            App context
     */
    public static boolean isNeedBoardcast(Context context) {
        // Returns true only when all of these hold: storage is mounted, no locker is installed, no
        // launcher is installed, and GOLockerTheme/NotificationInfo.txt does not exist. Creating
        // that file elsewhere therefore stops further prompts.
        boolean result = false;
        String path = getFilePath(context);
        Log.d("zfh", "path : " + path);
        if (path != null && !isExistLocker(context) && !isExitsGOLauncher(context)) {
            final File f = new File(path + Constants.LAUNCEHR_FILE_NAME);
            if (!f.exists()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * @param context
     */
    private static ArrayList<String> getPreviewList(Context context) {
        // Lists file names from the preview asset folder first. If that yields nothing, it falls
        // back to the detail_preview string array resource. Only names that contain "preview" are
        // kept. The result is never null and may be empty.
        String[] mPreViewList = null;
        try {
            mPreViewList = context.getAssets().list(Constants.THEME_PREVIEW_FOLDER);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        if (mPreViewList == null || mPreViewList.length == 0) {
            try {
                int resId = getThemeResId(context, "array", "detail_preview");
                mPreViewList = context.getResources().getStringArray(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        ArrayList<String> previewList = new ArrayList<String>();
        if (mPreViewList != null && mPreViewList.length > 0) {
            for (int i = 0; i < mPreViewList.length; i++) {
                String name = mPreViewList[i];
                if (name.contains("preview")) {
                    previewList.add(mPreViewList[i]);
                }
            }
        }
        return previewList;
    }

    /**
     * 通过Theme的id获取资源
     * 
     * @param appContext
     *            上下文
     * @param Type
     *            资源类型
     * @param resName
     *            资源名称
     * @return 资源Id
     */
    private static int getThemeResId(Context appContext, String Type, String resName) {
        // Builds a fully qualified "package:type/name" so getIdentifier needs no separate type or
        // package arguments. The result is 0 when no such resource exists.
        int resId = 0;
        try {
            resId = appContext.getResources().getIdentifier(
                    appContext.getPackageName() + ":" + Type + "/" + resName, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    };
    
    /**
     * 通过Theme的id获取Raw资源
     * @param appContext
     * @param resId
     * @return
     */
    private static InputStream getThemeRawInputStream(Context appContext, int resId) {
        // Returns null instead of throwing, for example when resId is 0 because no resource was
        // found.
        InputStream is = null;
        try {
            is = appContext.getResources().openRawResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * Opens the image from the first source that works, in this order: preview/aName in assets,
     * aName in assets, then a raw resource named aName.
     */
    private static Bitmap getPreViewImage(final Context aCt, final String aName) {
        InputStream is = null;
        try {
            is = aCt.getAssets().open(Constants.THEME_PREVIEW_FOLDER + "/" + aName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (is == null) {
            try {
                is = aCt.getAssets().open(aName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (is == null) {
            int resId = getThemeResId(aCt, "raw", aName);
            is = getThemeRawInputStream(aCt, resId);
        }

        // Decodes twice with the same options: first for bounds only, then in full. No sample size
        // is set, so the bitmap is full size. If no source was opened, the reset throws, the
        // exception is caught, and null is returned.
        Bitmap b = null;
        try {
            final BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true; // 只解析图片边沿，获取宽高
            BitmapFactory.decodeStream(is, null, opts);
            is.reset(); // asset and raw streams go back to the image's start for the second pass
            opts.inJustDecodeBounds = false;
            b = BitmapFactory.decodeStream(is, null, opts);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtil.close(is);
        }

        return b;
    }

    /**
     *  得到壁纸缩略图
     * @param context
     */
    public static ArrayList<Bitmap> getPreviewBitmaps(Context context) {
        // Keeps the order of the name list and drops names whose decode gave null, so the list can
        // be shorter than the names.
        ArrayList<Bitmap> previewLists = new ArrayList<Bitmap>();
        ArrayList<String> previewNames = getPreviewList(context);
        if (previewNames != null && previewNames.size() > 0) {
            for (int i = 0; i < previewNames.size(); i++) {
                Bitmap bm = getPreViewImage(context, previewNames.get(i));
                if (bm != null) {
                    previewLists.add(bm);
                }
            }
        }
        return previewLists;
    }
   

}
