package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the consent service, which is not rebuilt: the status is kept in the app's
 * preferences (UNKNOWN until the form sets it), and with no server to tell the location, consent
 * always applies.
 */
public class ConsentInformation {
    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(ConsentStatus.valueOf(
                preferences.getString("status", ConsentStatus.UNKNOWN.name())));
    }

    /**
     * Always true here, whereas the library answers from the location its server reported.
     */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    void setConsentStatus(ConsentStatus status) {
        preferences.edit().putString("status", status.name()).apply();
    }
}
