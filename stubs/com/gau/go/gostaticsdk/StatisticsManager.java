/*
 * Stand-in for the statistics SDK of the locker app's maker, which no registry serves. Its
 * server can't be had: a record is logged (tag StatisticsManager) instead of uploaded.
 */
package com.gau.go.gostaticsdk;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class StatisticsManager {
    private static StatisticsManager sInstance;

    private StatisticsManager() {
    }

    public static synchronized StatisticsManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new StatisticsManager();
        }
        return sInstance;
    }

    public void upLoadStaticDataSync(String data) {
        Log.i("StatisticsManager", data);
    }

    /** The device's id for the statistics: here its ANDROID_ID. */
    public static String getGOID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
