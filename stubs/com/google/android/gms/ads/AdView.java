package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the ad service's banner, which is not rebuilt: a view that shows nothing. */
public class AdView extends View {
    private AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Only stores the request; no ad is fetched or drawn.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
