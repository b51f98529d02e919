/*
 * Maps each owned product id to its Purchase. A later purchase with the same id replaces the
 * earlier one, and addPurchase is package-private.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar.billing;

import java.util.HashMap;

/**
 * 用户已拥有（签名验证通过）的商品
 */
public class Inventory {
	private final HashMap<String, Purchase> mPurchases = new HashMap<String, Purchase>();

	public boolean hasPurchase(String sku) {
		return mPurchases.containsKey(sku);
	}

	void addPurchase(Purchase purchase) {
		mPurchases.put(purchase.getSku(), purchase);
	}
}
