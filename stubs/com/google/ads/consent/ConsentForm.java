package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;

/**
 * Stand-in for the consent service's form, which is not rebuilt: a dialog with the options the
 * builder enabled; the choice is stored and reported when the form closes.
 */
public class ConsentForm {
    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    /**
     * Reports the form as loaded at once, whereas the library first fetches the form
     * asynchronously.
     */
    public void load() {
        builder.listener.onConsentFormLoaded();
    }

    public void show() {
        builder.listener.onConsentFormOpened();
        AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context)
                .setTitle("Your ad choices")
                .setMessage("May ads be personalized for you? Privacy policy: " + builder.privacyUrl)
                .setCancelable(false);
        if (builder.personalized) {
            dialog.setPositiveButton("Personalized", (d, which) -> close(ConsentStatus.PERSONALIZED));
        }
        if (builder.nonPersonalized) {
            dialog.setNegativeButton("Non-personalized", (d, which) -> close(ConsentStatus.NON_PERSONALIZED));
        }
        dialog.show();
    }

    private void close(ConsentStatus status) {
        ConsentInformation.getInstance(builder.context).setConsentStatus(status);
        // userPrefersAdFree is always false because this builder has no ad-free option, unlike the
        // library's builder.
        builder.listener.onConsentFormClosed(status, false);
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalized;
        private boolean nonPersonalized;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
