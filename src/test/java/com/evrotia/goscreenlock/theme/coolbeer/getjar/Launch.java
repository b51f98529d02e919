package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start (not a test; the test command leaves it out): runs DialogActivity under Robolectric
 * as the locker app starts it and prints each row of the payment dialog.
 * Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws InterruptedException {
        // The ANDROID_ID, the SD card state and the billing bind must all be set before the
        // activity is built, because DialogActivity reads them while it starts.
        Application app = RuntimeEnvironment.getApplication();
        // The device's part: an ANDROID_ID, a mounted SD card and Google Play's billing service.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A bindService call with this action and package gets the stub binder, so billing works
        // without Google Play.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "InAppBillingService"), new InAppBillingService(app));

        Intent intent = new Intent(app, DialogActivity.class)
                .putExtra("id", "356938035643809").putExtra("uid", ComponentUtils.getUid(app));
        Robolectric.buildActivity(DialogActivity.class, intent).setup();
        // This waits up to 500 rounds of idling plus 10 ms each, at least 5 s. The sleep lets
        // other threads post to the main looper, and idle then runs what they posted. If no dialog
        // shows, dialog is null below and findViewById throws.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout rows = dialog.findViewById(R.id.dialog_content);
        // Only LinearLayout children are payment rows, and child 1 of each row is its name.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof LinearLayout) {
                System.out.println(((TextView) ((LinearLayout) rows.getChildAt(i)).getChildAt(1)).getText());
            }
        }
    }
}
