package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's interstitial, which is not rebuilt: a load is done at once, and
 * showing clears it and reports the ad closed.
 */
public class InterstitialAd {
    private AdRequest request;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        this.request = request;
        loaded = true;
    }

    public boolean isLoading() {
        return false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Reports the ad closed at once with nothing displayed, unlike the library's full-screen show.
     */
    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
