package com.google.ads.consent;

/** Stand-in for the consent service's answer. */
public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
