package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the invite service, which is not rebuilt: a_2 builds the intent that asks the
 * service to send an invitation, carrying the values it was given.
 */
public class a {
    public static class a_2 {
        private final Intent intent = new Intent("com.google.android.gms.appinvite.ACTION_APP_INVITE");

        public a_2(String title) {
            intent.putExtra("title", title);
        }

        public a_2 a(String message) {
            intent.putExtra("message", message);
            return this;
        }

        public a_2 a(Uri deepLink) {
            intent.putExtra("deepLink", deepLink);
            return this;
        }

        public a_2 b(String callToAction) {
            intent.putExtra("callToAction", callToAction);
            return this;
        }

        public Intent a() {
            return intent;
        }
    }
}
