/*
 * Stand-in for the GetJar SDK (billing and sign-in), which no registry serves. The rewards page is
 * GetJar's own screen and is not rebuilt: showPage starts it with the product and the
 * ResultReceiver, through which its answer (a purchase or a close) comes back.
 */
package com.getjar.sdk;

import android.content.Intent;

public class GetJarPage {
    public static final String ACTION_REWARDS = "com.getjar.sdk.REWARDS";

    private final GetJarContext mGetJarContext;
    private Product mProduct;

    public GetJarPage(GetJarContext context) {
        mGetJarContext = context;
    }

    public void setProduct(Product product) {
        mProduct = product;
    }

    public void showPage() {
        Intent intent = new Intent(ACTION_REWARDS);
        intent.putExtra("productId", mProduct.getProductId());
        intent.putExtra("amount", mProduct.getAmount());
        intent.putExtra("receiver", mGetJarContext.mReceiver);
        mGetJarContext.mContext.startActivity(intent);
    }
}
