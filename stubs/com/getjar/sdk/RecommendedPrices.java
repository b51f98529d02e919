/*
 * Stand-in for the GetJar SDK (billing and sign-in), which no registry serves. Prices recommended by
 * GetJar's server: none here.
 */
package com.getjar.sdk;

import java.util.HashMap;

public class RecommendedPrices {
    private final HashMap<Pricing, Integer> mPrices = new HashMap<Pricing, Integer>();

    public Integer getRecommendedPrice(Pricing pricing) {
        return mPrices.get(pricing);
    }

    public int count() {
        return mPrices.size();
    }
}
