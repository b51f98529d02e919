/*
 * Checks helper classes against Robolectric's fake system services. The cases cover the theme's
 * uid and preview bitmaps, when ComponentUtils.isNeedBoardcast is true, how LauncherUtil finds GO
 * Launcher and the country, scheduleNextCheck's alarm, and NetHelper's connectivity check.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class HelpersTest extends AppTestCase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theThemesOwnResources() {
        assertEquals("200", ComponentUtils.getUid(app));
        List<Bitmap> previews = ComponentUtils.getPreviewBitmaps(app);
        assertEquals(3, previews.size());
        assertEquals(60, previews.get(0).getWidth());
    }

    @Test
    public void theNotificationIsNeededOnlyWithoutLockerLauncherOrMarker() throws Exception {
        assertTrue(ComponentUtils.isNeedBoardcast(app));
        // The marker file under getFilePath alone makes isNeedBoardcast false; it is deleted again
        // before the next case.
        File marker = new File(ComponentUtils.getFilePath(app) + Constants.LAUNCEHR_FILE_NAME);
        marker.getParentFile().mkdirs();
        marker.createNewFile();
        assertFalse(ComponentUtils.isNeedBoardcast(app));
        marker.delete();

        PackageInfo locker = new PackageInfo();
        locker.packageName = Constants.GO_LOCKER_LAUNCHER_PKG_NAME;
        // An installed locker package also makes isNeedBoardcast false.
        shadowOf(app.getPackageManager()).installPackage(locker);
        assertTrue(ComponentUtils.isExistLocker(app));
        assertFalse(ComponentUtils.isNeedBoardcast(app));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With storage removed, getFilePath returns null.
        assertNull(ComponentUtils.getFilePath(app));
    }

    @Test
    public void goLauncherIsFoundByItsActionOrAsAHome() {
        assertFalse(LauncherUtil.isExistGOLauncher(app));
        assertFalse(ComponentUtils.isExitsGOLauncher(app));
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.gau.go.launcherex.hd";
        // A HOME activity from this package is enough to be found, and its package is kept in
        // sPackageName.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addCategory(Intent.CATEGORY_DEFAULT), home);
        assertTrue(LauncherUtil.isExistGOLauncher(app));
        assertEquals("com.gau.go.launcherex.hd", LauncherUtil.sPackageName);
        assertTrue(ComponentUtils.isExitsGOLauncher(app));
    }

    @Test
    public void theCountryIsTheSimsElseTheLocales() {
        // The SIM's "US" comes back lowercased as "us".
        simCountry("US");
        assertEquals("us", LauncherUtil.getCountry(app));
        assertTrue(LauncherUtil.isUs(app));
        // With an empty SIM country the default locale is used, giving "de" for Germany.
        simCountry("");
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("de", LauncherUtil.getCountry(app));
            assertFalse(LauncherUtil.isUs(app));
        } finally {
            // The default locale is restored so that later tests are not affected.
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void aCheckIsScheduledAsABroadcast() {
        long before = System.currentTimeMillis();
        ComponentUtils.scheduleNextCheck(app, 60000, ".check");
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm fires no sooner than 60000 ms after the call, and its action is PKG followed
        // by ".check".
        assertTrue(alarm.getTriggerAtMs() >= before + 60000);
        assertEquals(PKG + ".check", shadowOf(alarm.operation).getSavedIntent().getAction());
    }

    @Test
    public void theInternetIsThereWhenTheActiveNetworkIsConnected() {
        assertTrue(NetHelper.IsHaveInternet(app));
        // Robolectric starts with a connected active network; setting it to null makes
        // IsHaveInternet false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(NetHelper.IsHaveInternet(app));
    }
}
