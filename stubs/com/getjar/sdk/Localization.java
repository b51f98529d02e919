/*
 * Stand-in for the GetJar SDK (billing and sign-in), which no registry serves. There is no GetJar server
 * here, so it recommends no price; it answers on another thread.
 */
package com.getjar.sdk;

import com.getjar.sdk.listener.RecommendedPricesListener;

import java.util.List;

public class Localization {

    public Localization(GetJarContext context) {
    }

    public void getRecommendedPricesAsync(List<Pricing> prices, final RecommendedPricesListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.recommendedPricesEvent(new RecommendedPrices());
            }
        }).start();
    }
}
