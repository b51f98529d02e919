/*
 * Checks that choosing SponsorPay or Tapjoy in the payment dialog starts that network's offer
 * screen with the app id and user id it needs. It uses the inherited start and choose helpers.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;
import com.tapjoy.TapjoyConnect;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class OffersTest extends AppTestCase {

    @Test
    public void sponsorPayOpensItsOfferWallForAResult() {
        DialogActivity activity = start(new Bundle());
        choose("SponsorPay");
        // SponsorPay's wall is started for a result from the activity, so it is read from the
        // activity's shadow. Tapjoy's offers are read from the application's shadow at 136.
        ShadowActivity.IntentForResult wall = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(255, wall.requestCode);
        assertEquals(SponsorPayPublisher.ACTION_OFFER_WALL, wall.intent.getAction());
        // The user id must equal the IMEI constant the inherited helpers start the activity with.
        assertEquals(IMEI, wall.intent.getStringExtra("userId"));
        assertEquals("YOUR_SPONSORPAY_APP_ID", wall.intent.getStringExtra("appId"));
    }

    @Test
    public void tapjoyShowsItsOffers() {
        start(new Bundle());
        choose("Tapjoy");
        Intent offers = shadowOf(app).getNextStartedActivity();
        assertEquals(TapjoyConnect.ACTION_OFFERS, offers.getAction());
        assertEquals("YOUR_TAPJOY_APP_ID", offers.getStringExtra("appId"));
    }
}
