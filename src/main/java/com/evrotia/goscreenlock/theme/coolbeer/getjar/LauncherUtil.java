/*
 * Detects the launcher the same way ComponentUtils does, but also records the matching package
 * name in the static sPackageName, and reports the device country. Detection tries the launcher
 * action first, then scans home activities for a package name containing the launcher prefix.
 * Country comes from the SIM, with the default locale as fallback, and isUs compares it with "us".
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.Locale;

public class LauncherUtil {

    /** 判断是否有GO Lancuhcer 的Category*/
    public static final String LAUNCHER_CATEGORY = "android.intent.category.DEFAULT";
    /** 判断是否有GO Lancuhcer 的Action*/
    public static final String GO_LAUNCHER_INTENT = "com.gau.go.launcherex.MAIN";

    public static final String ACTION_GOLAUNCHEREX = "com.gau.go.launcherex";

    /**
     * Stays null until a detection succeeds. After that it keeps the last found package, because a
     * failed detection does not clear it.
     */
    public static String sPackageName = null;

    /**
     * 判断phone当前是否有GO桌面，如果有返回true，如果没有返回false.
     * 
     * @param aContext
     * @return
     */
    public static boolean isExistGOLauncher(Context aContext) {

        // If the action lookup fails, the home-activity scan runs; whichever succeeds sets
        // sPackageName.
        String action = GO_LAUNCHER_INTENT;
        boolean isExitLauncer = false;
        if (action != null) {
            Intent searchIntent = new Intent(action);
            searchIntent.addCategory(LAUNCHER_CATEGORY);
            isExitLauncer = isExistLauncher(aContext, searchIntent);
        }

        if (!isExitLauncer) {
            isExitLauncer = isExistLauncherByPackage(aContext, "com.gau.go.launcherex");
        }
        return isExitLauncer;
    }

    /**
     * Substring match, so the first home activity whose package contains pacName is recorded and
     * returned.
     */
    private static boolean isExistLauncherByPackage(Context context, String pacName) {
        boolean result = false;
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(LAUNCHER_CATEGORY);
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        int launcherSz = infos.size();

        int i = 0;
        while (i < launcherSz) {
            ResolveInfo info = infos.get(i);
            if (info != null && info.activityInfo != null && info.activityInfo.packageName != null) {
                String packageStr = info.activityInfo.packageName;
                if (packageStr.contains(pacName)) {
                    sPackageName = packageStr;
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
    private static boolean isExistLauncher(Context aContext, Intent aIntent) {
        // Records the package of the first resolved entry that has one, then returns true.
        PackageManager pm = aContext.getPackageManager();
        List<ResolveInfo> launchers = pm.queryIntentActivities(aIntent, 0);
        if (launchers.size() > 0) {
            for (int i = 0; i < launchers.size(); i++) {
                ResolveInfo info = launchers.get(i);
                if (info != null && info.activityInfo != null
                        && info.activityInfo.packageName != null) {
                	sPackageName = info.activityInfo.packageName;
                    return true;
                }
            }
        }

        return false;
    }

	/**
	 * Uses the SIM country code in lower case. An empty or missing value, or any Throwable, falls
	 * back to the default locale's country in lower case, for example "US" becomes "us". The
	 * result may still be empty if the locale has no country.
	 */
	public static String getCountry(Context context) {
		String ret = null;
		try {
			TelephonyManager telManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (telManager != null) {
				ret = telManager.getSimCountryIso().toLowerCase();
			}
		} catch (Throwable th) {
		}
		if (ret == null || ret.equals("")) {
			ret = Locale.getDefault().getCountry().toLowerCase();
		}
		return ret;
	}
	
    /**
     * Exact match against "us" after getCountry has lowercased the code.
     */
    public static boolean isUs(Context context){
    	boolean isUs = false;
    	if(getCountry(context).equals("us")){
    		isUs = true;
    	}
    	return isUs;
    }

}
