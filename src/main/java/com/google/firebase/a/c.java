package com.google.firebase.a;

import java.util.concurrent.Executor;

/**
 * Subscribes handlers to an event type, on the default executor or on a given one.
 */
public interface c {
    <T> void a(Class<T> type, b<? super T> subscriber);

    <T> void a(Class<T> type, Executor executor, b<? super T> subscriber);
}
