/*
 * Stand-in for the AdMob SDK, which no registry serves. There is no ad network here: loadAd
 * reports an ad received, and show() presents it and, there being no ad screen, dismisses it.
 */
package com.google.ads;

import android.app.Activity;

/**
 * loadAd answers synchronously here, unlike AdMob's network fetch.
 */
public class InterstitialAd implements Ad {
    private AdListener mAdListener;
    private boolean mReady = false;

    public InterstitialAd(Activity activity, String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd(AdRequest request) {
        mReady = true;
        if (mAdListener != null) {
            mAdListener.onReceiveAd(this);
        }
    }

    public void show() {
        if (!mReady || mAdListener == null) {
            return;
        }
        mReady = false;
        mAdListener.onPresentScreen(this);
        mAdListener.onDismissScreen(this);
    }

    public void stopLoading() {
        mAdListener = null;
    }
}
