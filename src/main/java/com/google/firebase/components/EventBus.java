/*
 * Dispatches published objects to registered subscribers, each subscriber running on the executor
 * it was registered with. Until flushPendingEvents is called, publishes are only queued. The flush
 * takes the queue out under the lock and republishes each queued object, after which publishes go
 * straight to the subscribers filed under the object's a() key. The queue and the map are guarded
 * by this instance's monitor, while delivery itself runs outside it.
 */
package com.google.firebase.components;

import android.support.annotation.GuardedBy;

import com.google.android.gms.common.internal.o;
import com.google.firebase.a.a;
import com.google.firebase.a.b;
import com.google.firebase.a.c;
import com.google.firebase.a.d;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus
  implements c, d
{
  private final Executor defaultExecutor;
  // Events published before flushPendingEvents() are queued here; null once flushed.
  @GuardedBy("this")
  private Queue<a<?>> pendingEvents = new ArrayDeque<>();
  /**
   * Keyed by Class, each inner map holds a subscriber and its executor, so registering the same
   * subscriber again for a class replaces its executor rather than adding a second delivery.
   */
  @GuardedBy("this")
  private final Map<Class<?>, ConcurrentHashMap<b<Object>, Executor>> subscribersByType = new HashMap<>();
  
  EventBus(Executor executor)
  {
    defaultExecutor = executor;
  }
  
  static void notifySubscriber(Map.Entry entry, a event)
  {
    ((b)entry.getKey()).a(event);
  }
  
  private synchronized Set<Map.Entry<b<Object>, Executor>> getSubscribers(a<?> event)
  {
    Map<b<Object>, Executor> subscribers = subscribersByType.get(event.a());
    if (subscribers == null) {
      return Collections.emptySet();
    }
    return subscribers.entrySet();
  }
  
  final void flushPendingEvents()
  {
    Queue<a<?>> events;
    synchronized (this)
    {
      if (pendingEvents != null)
      {
        events = pendingEvents;
        // Nulling the queue under the lock switches a() to direct delivery, and a second flush
        // finds null and does nothing.
        pendingEvents = null;
      }
      else
      {
        events = null;
      }
    }
    if (events != null)
    {
      for (a<?> event : events) {
        a(event);
      }
    }
  }
  
  public void a(a<?> event)
  {
    o.a(event);
    synchronized (this)
    {
      if (pendingEvents != null)
      {
        pendingEvents.add(event);
        return;
      }
    }
    // This loop runs outside the lock, and the ConcurrentHashMap entry set can be iterated while
    // other threads register.
    for (Map.Entry<b<Object>, Executor> entry : getSubscribers(event)) {
      entry.getValue().execute(p.a(entry, event));
    }
  }
  
  @Override
  public <T> void a(Class<T> type, b<? super T> subscriber)
  {
    a(type, defaultExecutor, subscriber);
  }
  
  @SuppressWarnings("unchecked")
  public synchronized <T> void a(Class<T> type, Executor executor, b<? super T> subscriber)
  {
    o.a(type);
    o.a(subscriber);
    o.a(executor);
    if (!subscribersByType.containsKey(type)) {
      subscribersByType.put(type, new ConcurrentHashMap<>());
    }
    subscribersByType.get(type).put((b<Object>)(b<?>)subscriber, executor);
  }
}
