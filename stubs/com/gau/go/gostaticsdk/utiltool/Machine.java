/*
 * Stand-in for the statistics SDK of the locker app's maker, which no registry serves. Device facts.
 */
package com.gau.go.gostaticsdk.utiltool;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Machine {

    public static String getSimCountryIso(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? null : manager.getSimCountryIso();
    }
}
