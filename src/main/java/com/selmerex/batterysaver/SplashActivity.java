/*
 * Shows the splash layout while an interstitial ad loads, then after 3000 ms starts MainActivity,
 * shows the ad if it has finished loading by then, and finishes itself.
 */
package com.selmerex.batterysaver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.selmerex.batterysaver.config.Config;

public class SplashActivity extends Activity {

    /**
     * Delay in milliseconds passed to postDelayed.
     */
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    private InterstitialAd interstitialAd;
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        MobileAds.initialize(this, Config.AppId);
        interstitialAd = new InterstitialAd(getBaseContext());
        interstitialAd.setAdUnitId(Config.Interstitial);
        // Loading is asynchronous; if it is still in progress when the delayed task runs,
        // isLoaded() is false and no ad is shown.
        interstitialAd.loadAd(new AdRequest.Builder().build());



        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(mainIntent);
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                // Finishing removes the splash from the back stack, so Back from MainActivity does
                // not return here.
                finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    // Leaving the splash before its 3 s pass cancels the pending start of MainActivity.
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
