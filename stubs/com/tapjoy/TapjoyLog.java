/*
 * Stand-in for the Tapjoy SDK, which no registry serves. Its log switch.
 */
package com.tapjoy;

import android.util.Log;

public class TapjoyLog {
    private static boolean sLogging = false;

    public static void enableLogging(boolean enable) {
        sLogging = enable;
    }

    static void i(String msg) {
        if (sLogging) {
            Log.i("TapjoyLog", msg);
        }
    }
}
