/*
 * Tracks a per-theme discount flag as an entry on external storage, and posts a discount
 * notification. The entry path is <storage>/GO_THEME_DISCOUNT/<key>. The key is the package name
 * with dots turned to underscores, lowercased, plus "_half": "com.Foo.Bar" becomes
 * "com_foo_bar_half". saveDisCountFile creates the entry, and getIsDiscount and getDiscountAibKey
 * only test whether it exists, so all three must build the path the same way. checkApkExist is a
 * separate package lookup.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class DiscountUtil {

    /**
     * SDcard 目录
     */
    public static final String DISCOUNT_DIR_NAME = "GO_THEME_DISCOUNT";

    /**
     * 折扣标识 action 前缀
     */
    public static final String DISCOUNT_ACTION_PRE = "DISCOUNT_ACTION_PRE_";

    /**
     * @Description: 判断是否是打折包
     * @param themePkgname
     * @return isDiscount 是否打折
     */
    public static boolean getIsDiscount(String themePkgname) {
        // Uses exists(), so any entry at the path counts. A null package name is caught as an
        // exception and gives false.
        try {
            String fileName = Environment.getExternalStorageDirectory().getAbsolutePath();
            // The regex needs the escaped dot; an unescaped "." would replace every character.
            themePkgname = themePkgname.replaceAll("\\.", "_").toLowerCase();
            String aibKey = themePkgname + "_half";
            fileName = fileName + "/" + DISCOUNT_DIR_NAME + "/" + aibKey;
            File file = new File(fileName);
            if (file.exists()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same path test as getIsDiscount, but returns the key itself when the entry exists and null
     * otherwise.
     */
    public static String getDiscountAibKey(String themePkgname) {
        try {
            String fileName = Environment.getExternalStorageDirectory().getAbsolutePath();
            themePkgname = themePkgname.replaceAll("\\.", "_").toLowerCase();
            String aibKey = themePkgname + "_half";
            fileName = fileName + "/" + DISCOUNT_DIR_NAME +"/" + aibKey;
            File file = new File(fileName);
            if (file.exists()) {
            	Log.d("hlaf_price", aibKey);
                return aibKey;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the same path as the readers, so after this runs getIsDiscount returns true for that
     * package. Unlike the readers, a null package name throws here. IOException is printed and
     * dropped.
     */
    public static void saveDisCountFile(String themePkgname) {
        String fileName = Environment.getExternalStorageDirectory().getAbsolutePath();
        themePkgname = themePkgname.replaceAll("\\.", "_");
        themePkgname = themePkgname.toLowerCase();
        String aibKey = themePkgname + "_half";
        fileName = fileName + "/" + DISCOUNT_DIR_NAME + "/" + aibKey;
        File file = new File(fileName);
        try {
            file.mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 发送折扣通知
     */
    public static void sendDiscountNotifycation(Context appconContext) {
        // The click action is DISCOUNT_ACTION_PRE followed by this package name, so something must
        // handle that exact action for a tap to open anything.
        String action = DISCOUNT_ACTION_PRE + appconContext.getPackageName();
        Intent intent = new Intent(action);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        final String tickerText = appconContext.getString(R.string.discount_notification_title);
        final String contentTitle = appconContext
                .getString(R.string.discount_notification_content_title);
        final String contentText = appconContext.getString(R.string.discount_notification);
        int iconRes = R.drawable.discount_icon;
        // The notification id is the context's hashCode. Repeated calls with the same context
        // object replace one notification, while different context objects each add their own.
        sendNotification(appconContext, intent, iconRes, tickerText, contentTitle, contentText,
                appconContext.hashCode());
    }

    /**
     * show noticifaction
     * 
     * @param context
     *            Android context environment
     * @param intent
     *            when you click the notification then you will go to
     *            clickactivity by this intent
     * @param icon
     *            notification icon
     * @param tickerText
     *            notification text that shows while the notification created.
     * @param contentTitle
     * @param contentText
     *            the content in notifcaton shadow
     * @param notifacationId
     *            the notifcation id
     */
    private static void sendNotification(Context context, Intent intent, int icon,
            CharSequence tickerText, CharSequence contentTitle, CharSequence contentText,
            int notifacationId) {
        // Request code 0 with no flags reuses any matching PendingIntent. FLAG_AUTO_CANCEL removes
        // the notification when it is tapped. Any failure is printed and ignored.
        try {
            PendingIntent oPendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            Notification notification = new Notification(icon, tickerText,
                    System.currentTimeMillis());
            notification.setLatestEventInfo(context, contentTitle, contentText, oPendingIntent);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notifacationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Title: checkApkExist
     * @Description: 判断apk是否存在
     * @param aContext
     * @param aName
     * @return
     */
    public static boolean checkApkExist(Context aContext, String aName) {
        // Null or empty names return false without querying.
        if (aName == null || "".equals(aName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES also finds packages that were uninstalled but whose data
            // was kept.
            aContext.getPackageManager().getApplicationInfo(aName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
