/*
 * Checks in Robolectric that SplashActivity, once set up, holds a loaded interstitial, starts
 * MainActivity after 3000 ms of main-looper time, shows the ad and finishes.
 */
package com.selmerex.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void splashOpensMainAfterThreeSecondsShowingTheInterstitial() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The field is read by name through reflection, so renaming interstitialAd in
        // SplashActivity fails here only at run time.
        InterstitialAd interstitial = ReflectionHelpers.getField(splash, "interstitialAd");
        assertTrue(interstitial.isLoaded());
        // Idling 2900 ms and then 100 ms pins the delay: an earlier start fails the null check,
        // and a later one fails the class check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(interstitial.isLoaded());
        assertTrue(splash.isFinishing());
    }
}
