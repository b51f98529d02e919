/*
 * Lets every verbose, debug, info, warn and error call be switched off at once through the static
 * PRINT_LOG flag. Each method passes its arguments to the matching android.util.Log overload when
 * the flag is true, and otherwise returns 0 without logging, so callers get the same int return
 * type either way.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import android.util.Log;

public class LogUtil {

	/**
	 * 
	 * userage :set log print true or false
	 */
	public static boolean PRINT_LOG = true;

	public static int v(String tag, String msg) {
		return PRINT_LOG ? Log.v(tag, msg) : 0;
	}

	public static int v(String tag, String msg, Throwable tr) {
		return PRINT_LOG ? Log.v(tag, msg, tr) : 0;
	}

	public static int d(String tag, String msg) {
		return PRINT_LOG ? Log.d(tag, msg) : 0;
	}

	public static int d(String tag, String msg, Throwable tr) {
		return PRINT_LOG ? Log.d(tag, msg, tr) : 0;
	}

	public static int i(String tag, String msg) {
		return PRINT_LOG ? Log.i(tag, msg) : 0;
	}

	public static int i(String tag, String msg, Throwable tr) {
		return PRINT_LOG ? Log.i(tag, msg, tr) : 0;
	}

	public static int w(String tag, String msg) {
		return PRINT_LOG ? Log.w(tag, msg) : 0;
	}

	public static int w(String tag, String msg, Throwable tr) {
		return PRINT_LOG ? Log.w(tag, msg, tr) : 0;
	}

	public static int w(String tag, Throwable tr) {
		return PRINT_LOG ? Log.w(tag, tr) : 0;
	}

	public static int e(String tag, String msg) {
		return PRINT_LOG ? Log.e(tag, msg) : 0;
	}

	public static int e(String tag, String msg, Throwable tr) {
		return PRINT_LOG ? Log.e(tag, msg, tr) : 0;
	}
}
