/*
 * A single-method interface, so subscribers can be written as lambdas, as the tests and the
 * example do.
 */
package com.google.firebase.a;

/**
 * Handles the events of one type.
 */
public interface b<T> {
    void a(a<T> event);
}
