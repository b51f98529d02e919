/*
 * Stand-in for the GetJar SDK (billing and sign-in), which no registry serves. A base price in GetJar gold.
 */
package com.getjar.sdk;

public class Pricing {
    private final int mBasePrice;

    public Pricing(int basePrice) {
        mBasePrice = basePrice;
    }

    public int getBasePrice() {
        return mBasePrice;
    }
}
