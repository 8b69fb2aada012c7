package com.google.android.gms.common.internal;

/**
 * Replacement for the services library's precondition helper, which no registry here serves:
 * a(x) returns x and refuses null.
 */
public final class o {
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
