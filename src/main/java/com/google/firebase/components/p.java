/*
 * Defers delivery: the lambda captures the entry and the event and calls EventBus.notifySubscriber
 * only when the executor runs it.
 */
package com.google.firebase.components;

import com.google.firebase.a.a;

import java.util.Map;

/**
 * The task that hands one event to one subscriber entry, run on that entry's executor.
 */
final class p {
    static Runnable a(Map.Entry entry, a event) {
        return () -> EventBus.notifySubscriber(entry, event);
    }
}
