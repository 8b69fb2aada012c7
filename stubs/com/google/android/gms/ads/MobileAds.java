package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ad service's SDK, which is not rebuilt: initialising does nothing. */
public class MobileAds {
    /**
     * Does nothing, unlike the library's SDK setup.
     */
    public static void initialize(Context context, String appId) {
    }
}
