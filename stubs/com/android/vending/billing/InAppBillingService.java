/*
 * Stand-in for Google Play's billing service, which can't be had here: a binder that the start
 * and the tests hand in for the bind. It says in-app billing is supported, owns nothing until a
 * test records a purchase, and answers getBuyIntent with a PendingIntent for Google Play's
 * purchase screen (not rebuilt); that screen's answer comes back through onActivityResult.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class InAppBillingService extends IInAppBillingService.Stub {
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";

    private final Context mContext;
    private final ArrayList<String> mPurchaseData = new ArrayList<String>();
    private final ArrayList<String> mSignatures = new ArrayList<String>();

    public InAppBillingService(Context context) {
        mContext = context;
    }

    /** A purchase that the user owns: the purchase data JSON and its signature. */
    public void recordPurchase(String purchaseData, String signature) {
        mPurchaseData.add(purchaseData);
        mSignatures.add(signature);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion == 3 && "inapp".equals(type) ? 0 : 3;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        Intent intent = new Intent(ACTION_PURCHASE).putExtra("packageName", packageName).putExtra("sku", sku);
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 0);
        result.putParcelable("BUY_INTENT", PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 0);
        // The type and continuation token are ignored, and no INAPP_PURCHASE_ITEM_LIST is sent,
        // though Google Play includes it.
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(mPurchaseData));
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>(mSignatures));
        return result;
    }
}
