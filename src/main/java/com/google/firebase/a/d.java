/*
 * A single publishing method that takes events of any type through the wildcard parameter.
 */
package com.google.firebase.a;

/**
 * Publishes an event to the handlers of its type.
 */
public interface d {
    void a(a<?> event);
}
