/*
 * Stand-in for the Tapjoy SDK, which no registry serves. Its offers screen is the service's own
 * and is not rebuilt: showOffers starts it with the app id.
 */
package com.tapjoy;

import android.content.Context;
import android.content.Intent;

public class TapjoyConnect {
    public static final String ACTION_OFFERS = "com.tapjoy.OFFERS";

    private static TapjoyConnect sInstance;

    private final Context mContext;
    private final String mAppId;

    private TapjoyConnect(Context context, String appId) {
        mContext = context;
        mAppId = appId;
    }

    /**
     * Ignores secretKey and makes no server connection, unlike Tapjoy's SDK.
     */
    public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
        TapjoyLog.i("connect " + appId);
        sInstance = new TapjoyConnect(context, appId);
    }

    public static TapjoyConnect getTapjoyConnectInstance() {
        return sInstance;
    }

    public void showOffers() {
        TapjoyLog.i("showOffers");
        Intent intent = new Intent(ACTION_OFFERS);
        intent.putExtra("appId", mAppId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
