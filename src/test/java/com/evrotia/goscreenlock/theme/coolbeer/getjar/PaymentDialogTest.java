/*
 * Checks which payment rows the dialog lists for the SIM country and what Back does. With
 * is_from_golocker, Back starts the locker's detail page or its manage page, chosen by
 * is_from_detail, and finishes. Otherwise it shows a toast and finishes once the ad is dismissed.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class PaymentDialogTest extends AppTestCase {

    @Test
    public void showsThePayTypesOfTheSimCountry() {
        start(new Bundle());
        // The default SIM country gives five rows, against three for "de" at 242. A row with three
        // children carries the new tag, which the fifth row, Fortumo, must have.
        assertEquals(Arrays.asList("GetJar", "Google Play", "SponsorPay", "Tapjoy", "Fortumo"), rowTexts());
        assertEquals("Fortumo carries the new tag", 3, paymentRows().get(4).getChildCount());
    }

    @Test
    public void showsTheOthersPayTypesElsewhere() {
        simCountry("de");
        start(new Bundle());
        assertEquals(Arrays.asList("GetJar", "Google Play", "SponsorPay"), rowTexts());
    }

    @Test
    public void backFromTheLockerOpensItsDetailOrManagePage() {
        Bundle extras = new Bundle();
        extras.putBoolean("is_from_golocker", true);
        extras.putBoolean("is_from_detail", true);
        DialogActivity activity = start(extras);
        paymentRows();
        back();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("action_show_ad_detail", detail.getAction());
        assertEquals("Cool Beer ", detail.getStringExtra("name"));
        assertTrue(activity.isFinishing());

        // The same extras are reused with is_from_detail false, so a second activity is started
        // and its Back must open the manage page instead.
        extras.putBoolean("is_from_detail", false);
        start(extras);
        paymentRows();
        back();
        assertEquals("action_show_ad_manage", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void backElsewhereShowsTheInterstitialThenFinishes() {
        DialogActivity activity = start(new Bundle());
        paymentRows();
        back();
        assertEquals("Cool Beer is free while an ad shows", ShadowToast.getTextOfLatestToast());
        assertTrue("finished when the ad is dismissed", activity.isFinishing());
    }

    private static void back() {
        // Back reaches the latest dialog as a key-up event sent straight to it, not through the
        // activity.
        latestDialog().onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
