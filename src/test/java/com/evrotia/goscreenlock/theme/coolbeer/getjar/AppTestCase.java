/*
 * Base for Robolectric tests that set up a device before each test and start DialogActivity with
 * fixed id and uid extras. The device has an Android ID, mounted external storage and a US SIM.
 * waitFor runs the main looper until a condition holds. The payment-row helpers find rows of the
 * latest dialog by their label and click them. The remaining helpers read back what the app leaves
 * behind: result broadcast states, the purchased preference and the SD-card paid marker.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A device as the locker app finds it, and DialogActivity started on it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Put in as the device's Android ID, and used again by paidMarker to read the marker back.
     */
    static final String ANDROID_ID = "9774d56d682e549c";
    static final String IMEI = "356938035643809";
    /**
     * Also the name of the SharedPreferences file that purchased reads.
     */
    static final String PKG = "com.evrotia.goscreenlock.theme.coolbeer.getjar";
    static final String PRODUCT_ID = "coolbeer_getjar";

    Application app;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Each test starts with a US SIM; simCountry changes it within a test.
        simCountry("us");
    }

    void simCountry(String country) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(country);
    }

    DialogActivity start(Bundle extras) {
        // The test's extras are added after id and uid, so an extra with the same key replaces
        // them.
        Intent intent = new Intent(app, DialogActivity.class).putExtra("id", IMEI).putExtra("uid", "200");
        // setup runs the activity through create, start and resume, so its startup code has run
        // before the test gets it.
        return Robolectric.buildActivity(DialogActivity.class, intent.putExtras(extras)).setup().get();
    }

    /**
     * Tries up to 1000 times, about ten seconds of sleeps in all. idle runs queued main-thread
     * work such as posted billing callbacks, and the sleep gives background threads time; when
     * time runs out, the final assertion fails with "timed out".
     */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The payment dialog's rows, once it shows. */
    static List<LinearLayout> paymentRows() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Only LinearLayout children of dialog_content count as rows; other child views are
        // skipped.
        LinearLayout content = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
        List<LinearLayout> rows = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof LinearLayout) {
                rows.add((LinearLayout) content.getChildAt(i));
            }
        }
        return rows;
    }

    static List<String> rowTexts() {
        List<String> texts = new ArrayList<>();
        for (LinearLayout row : paymentRows()) {
            // A row's label is its second child, which is a TextView.
            texts.add(((TextView) row.getChildAt(1)).getText().toString());
        }
        return texts;
    }

    static void choose(String payment) {
        for (LinearLayout row : paymentRows()) {
            if (((TextView) row.getChildAt(1)).getText().toString().equals(payment)) {
                // Clicks the first row whose label matches exactly.
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + payment);
    }

    /** The states of the result broadcasts sent so far. */
    List<String> responses() {
        List<String> states = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Keeps only GET_JAR_RESPONSE broadcasts, in the order they were sent.
            if (StatusUtils.GET_JAR_RESPONSE.equals(intent.getAction())) {
                states.add(intent.getStringExtra("state"));
            }
        }
        return states;
    }

    boolean purchased() {
        return app.getSharedPreferences(PKG, Context.MODE_PRIVATE).getBoolean("purchased", false);
    }

    boolean paidMarker() {
        // Built from the same ANDROID_ID and "200" that the device and start use.
        return new StatusUtils(app, null, ANDROID_ID, "", "200", false).readIsPaidFromSDcard(app);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
