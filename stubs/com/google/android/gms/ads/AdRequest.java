package com.google.android.gms.ads;

import android.os.Bundle;

/** Stand-in for the ad service's request: it keeps the network extras it was built with. */
public class AdRequest {
    private final Bundle extras;

    private AdRequest(Bundle extras) {
        this.extras = extras;
    }

    public static class Builder {
        private final Bundle extras = new Bundle();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle networkExtras) {
            // The adapter is ignored here, whereas the library keeps extras per adapter class.
            extras.putAll(networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(extras);
        }
    }
}
