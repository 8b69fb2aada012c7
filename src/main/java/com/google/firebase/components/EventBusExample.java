/*
 * Runs the bus end to end from main. The default executor runs each task on the calling thread,
 * and the second subscription delivers on a named single-thread executor. Submitting an empty task
 * to that executor and waiting on it lets every delivery queued before it finish first, which
 * keeps the printed lines in order.
 */
package com.google.firebase.components;

import com.google.firebase.a.a;
import com.google.firebase.a.b;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Subscribes two handlers, one on its own executor, publishes before and after the flush and
 * prints what each handler received, on which thread.
 */
public class EventBusExample {
    public static void main(String[] args) throws Exception {
        ExecutorService own = Executors.newSingleThreadExecutor(r -> new Thread(r, "own-executor"));
        EventBus bus = new EventBus(Runnable::run);
        b<String> print = event -> System.out.println(Thread.currentThread().getName() + " received: " + event.b());
        bus.a(String.class, print);
        // Wrapping print in a new lambda makes a distinct handler, so it is added beside the first
        // subscription instead of replacing that subscription's executor.
        bus.a(String.class, own, event -> print.a(event));

        bus.a(new a<>(String.class, "published before the flush"));
        System.out.println("published one event before the flush; flushing");
        bus.flushPendingEvents();
        own.submit(() -> { }).get();
        bus.a(new a<>(String.class, "published after the flush"));
        own.submit(() -> { }).get();
        System.out.println("flushing again replays nothing");
        bus.flushPendingEvents();
        own.shutdown();
        own.awaitTermination(5, TimeUnit.SECONDS);
    }
}
