/*
 * Stand-in for the SponsorPay SDK, which no registry serves. Its offer wall is the service's own
 * screen and is not rebuilt: the Intent names it and carries the caller's values.
 */
package com.sponsorpay.sdk.android.publisher;

import android.content.Context;
import android.content.Intent;

public class SponsorPayPublisher {
    public static final String ACTION_OFFER_WALL = "com.sponsorpay.sdk.android.OFFER_WALL";

    public static Intent getIntentForOfferWallActivity(Context context, String userId,
            Boolean shouldStayOpen, String appId) {
        Intent intent = new Intent(ACTION_OFFER_WALL);
        intent.putExtra("userId", userId);
        intent.putExtra("shouldStayOpen", shouldStayOpen);
        intent.putExtra("appId", appId);
        return intent;
    }
}
