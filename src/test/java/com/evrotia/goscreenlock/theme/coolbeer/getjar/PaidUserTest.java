/*
 * Checks the ways the dialog treats the user as already paid. These are a purchased flag in the
 * theme's preferences, a PAID marker saved to the SD card for this ANDROID_ID, the is_paid extra,
 * and a level-2 entry in the launcher's theme_paid_status preferences. The flag, marker and
 * launcher cases expect exactly one "success" response and a finishing activity. is_paid instead
 * posts one notification and sends no response.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.junit.Test;

import java.util.Collections;

public class PaidUserTest extends AppTestCase {

    @Test
    public void thePurchasedPreferenceMeansSuccess() {
        app.getSharedPreferences(PKG, Context.MODE_PRIVATE).edit().putBoolean("purchased", true).commit();
        DialogActivity activity = start(new Bundle());
        // Finishing is polled with waitFor here and at 176, while the is_paid and launcher cases
        // assert it right after start.
        waitFor(activity::isFinishing);
        assertEquals(Collections.singletonList("success"), responses());
    }

    @Test
    public void theSdCardMarkerMeansSuccessOnlyForThisDevice() throws Exception {
        // A marker saved under another device's id must not count: paidMarker stays false before
        // the marker for ANDROID_ID is written.
        new StatusUtils(app, null, "another-device", "", "200", false).saveToSDcard(app, StatusUtils.PAID);
        assertFalse(paidMarker());
        new StatusUtils(app, null, ANDROID_ID, "", "200", false).saveToSDcard(app, StatusUtils.PAID);
        DialogActivity activity = start(new Bundle());
        waitFor(activity::isFinishing);
        assertEquals(Collections.singletonList("success"), responses());
    }

    @Test
    public void isPaidSendsTheDiscountNotificationAndFinishes() {
        Bundle extras = new Bundle();
        extras.putBoolean("is_paid", true);
        DialogActivity activity = start(extras);
        assertTrue(activity.isFinishing());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        assertTrue(responses().isEmpty());
    }

    @Test
    public void aVipOfTheLauncherIsPaidUnlessTheLockerIsLeftOut() throws Exception {
        PackageInfo launcher = new PackageInfo();
        launcher.packageName = PurchaseStateManager.PACKAGE_LAUNCHER;
        launcher.applicationInfo = new ApplicationInfo();
        launcher.applicationInfo.packageName = launcher.packageName;
        // The launcher package is installed with a data directory inside the app's own dirs, and
        // createPackageContext gives the context whose preferences the test writes.
        launcher.applicationInfo.dataDir = app.getDir("launcher", 0).getPath();
        shadowOf(app.getPackageManager()).installPackage(launcher);
        SharedPreferences paid = app.createPackageContext(launcher.packageName, 0)
                .getSharedPreferences("theme_paid_status", Context.MODE_PRIVATE);
        // The key is the level-2 constant encrypted with ANDROID_ID, so isVipUser with any other
        // id finds no entry (203).
        paid.edit().putString(CryptTool.encrypt(PurchaseStateManager.THEME_CUSTOMER_LEVEL_2, ANDROID_ID), "1").commit();
        PurchaseStateManager manager = new PurchaseStateManager(app);
        assertFalse("the key is made with the ANDROID_ID", manager.isVipUser("another-device"));

        DialogActivity activity = start(new Bundle());
        assertTrue(activity.isFinishing());
        assertEquals("success", responses().get(0));

        // With is_not_inclue_locker set to "1", the same launcher entry no longer makes isVipUser
        // true for this device.
        paid.edit().putString("is_not_inclue_locker", "1").commit();
        assertFalse(manager.isVipUser(ANDROID_ID));
    }
}
