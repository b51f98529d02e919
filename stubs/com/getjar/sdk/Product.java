/*
 * Stand-in for the GetJar SDK (billing and sign-in), which no registry serves. A product sold for GetJar gold.
 */
package com.getjar.sdk;

public class Product {
    private final String mProductId;
    private final int mAmount;

    Product(String productId, int amount) {
        mProductId = productId;
        mAmount = amount;
    }

    public String getProductId() {
        return mProductId;
    }

    public int getAmount() {
        return mAmount;
    }
}
