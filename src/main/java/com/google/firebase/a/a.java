/*
 * Holds a type token and a payload, both final and set once in the constructor; a() and b() return
 * them unchanged.
 */
package com.google.firebase.a;

/**
 * An event of type T: its type, by which subscribers are found, and the payload they receive.
 */
public class a<T> {
    private final Class<T> type;
    private final T payload;

    public a(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }

    public Class<T> a() {
        return type;
    }

    public T b() {
        return payload;
    }
}
