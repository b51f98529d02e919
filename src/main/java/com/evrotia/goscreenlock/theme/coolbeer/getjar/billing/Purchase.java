/*
 * Keeps only the productId of Play's purchase JSON; the constructor throws JSONException when the
 * text is not a JSON object or has no productId, which IabHelper turns into a bad-response result.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次购买：Google Play 返回的 INAPP_PURCHASE_DATA
 */
public class Purchase {
	private final String mSku;

	public Purchase(String purchaseData) throws JSONException {
		mSku = new JSONObject(purchaseData).getString("productId");
	}

	public String getSku() {
		return mSku;
	}

	@Override
	public String toString() {
		return "Purchase: " + mSku;
	}
}
