/*
 * Checks the bus using executors that record their name and then run the task inline. Delivery is
 * therefore synchronous, and ran shows which executor each delivery used. Results are sorted
 * before comparing because the order among subscribers is not asserted.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.a.a;
import com.google.firebase.a.b;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class EventBusTest {
    private final List<String> received = new ArrayList<>();
    private final List<String> ran = new ArrayList<>();
    private final EventBus bus = new EventBus(executor("default"));

    private Executor executor(String name) {
        return task -> {
            ran.add(name);
            task.run();
        };
    }

    private b<String> handler(String name) {
        return event -> received.add(name + ":" + event.b());
    }

    @Test
    public void eventsAreQueuedUntilTheFlushThenDeliveredToEachSubscriberOnItsExecutor() {
        b<String> first = handler("first");
        bus.a(String.class, first);
        bus.a(String.class, executor("own"), handler("second"));
        bus.a(Integer.class, event -> received.add("integer"));
        // The event is published before any flush, so nothing may have arrived yet.
        bus.a(new a<>(String.class, "early"));
        assertEquals(List.of(), received);

        bus.flushPendingEvents();
        // The second flush must not replay the queued event, so the count stays at 2.
        bus.flushPendingEvents();
        assertEquals(2, received.size());
        assertEquals(List.of("first:early", "second:early"), received.stream().sorted().toList());

        // Subscribing the same handler again replaces its executor: ran then holds replaced but no
        // default, and first is not called twice.
        bus.a(String.class, executor("replaced"), first);
        received.clear();
        ran.clear();
        // Once a flush has happened, publishing delivers at once with no further flush.
        bus.a(new a<>(String.class, "late"));
        assertEquals(List.of("first:late", "second:late"), received.stream().sorted().toList());
        assertEquals(List.of("own", "replaced"), ran.stream().sorted().toList());
    }

    @Test
    public void nullArgumentsAreRefused() {
        assertThrows(NullPointerException.class, () -> bus.a(null));
        assertThrows(NullPointerException.class, () -> bus.a(String.class, null, handler("h")));
        assertThrows(NullPointerException.class, () -> bus.a(null, handler("h")));
    }
}
