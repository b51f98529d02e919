/*
 * Stand-in for the statistics SDK of the locker app's maker, which no registry serves. Time helper.
 */
package com.gau.go.gostaticsdk.utiltool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UtilTool {

    /** The time now in Beijing, as yyyy-MM-dd HH:mm:ss. */
    public static String getBeiJinTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return format.format(new Date());
    }
}
