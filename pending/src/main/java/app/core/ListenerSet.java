/*
 * Keeps a set of wrapped listeners and delivers events to them on one looper thread. Events are
 * first queued with a snapshot of the current listeners, then flushEvents moves them into a run
 * queue and runs each one in order; sendEvent does both steps. The lock guards only the released
 * flag and adds, so add may come from any thread. Queueing, flushing and release are checked
 * against the handler's looper thread when checkThread is set.
 */
package app.core;

import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerSet {
   public final Clock clock;
   public final CopyOnWriteArraySet listeners;
   public final ResultCallback iterationFinalizer;
   public final Object lock;
   public final HandlerWrapper handler;
   /**
    * Events queued since the last flush; flushEvents moves them to runnableQueue in one batch.
    */
   public final ArrayDeque queuedEvents;
   /**
    * Events being run; while it is non-empty, a flush further up the stack is already draining it.
    */
   public final ArrayDeque runnableQueue;
   public final boolean checkThread;
   /**
    * Set by release under lock; add reads it under the same lock, so no listener is added once
    * release has set it.
    */
   public boolean released;

   /**
    * Uses a fresh listener set, with thread checking on.
    */
   public ListenerSet(Looper looper, Clock clock, ResultCallback iterationFinalizer) {
      this(new CopyOnWriteArraySet(), looper, clock, iterationFinalizer, true);
   }

   public ListenerSet(CopyOnWriteArraySet listeners, Looper looper, Clock clock, ResultCallback iterationFinalizer, boolean checkThread) {
      this.clock = clock;
      this.listeners = listeners;
      this.iterationFinalizer = iterationFinalizer;
      this.lock = new Object();
      this.runnableQueue = new ArrayDeque();
      this.queuedEvents = new ArrayDeque();
      this.handler = clock.createHandler(looper, new ListenerSetHandlerCallback(this));
      this.checkThread = checkThread;
   }

   public final void add(Object listener) {
      if (listener != null) {
         synchronized (this.lock) {
            if (!this.released) {
               this.listeners.add(new KeyedValue(listener));
            }
         }

      } else {
         // A null listener is rejected with a NullPointerException.
         throw null;
      }
   }

   public final void flushEvents() {
      this.verifyThread();
      if (!this.queuedEvents.isEmpty()) {
         // Posts message 0 at the front of the handler queue unless one is already waiting, so at
         // most one is ever pending.
         if (!this.handler.handler.hasMessages(0)) {
            HandlerWrapper wrapper = this.handler;
            wrapper.getClass();
            app.core.HandlerMessage handlerMessage = HandlerWrapper.obtain();
            Message message = wrapper.handler.obtainMessage(0);
            handlerMessage.message = message;
            wrapper = this.handler;
            wrapper.getClass();
            if (message != null) {
               wrapper.handler.sendMessageAtFrontOfQueue(message);
            } else {
               throw null;
            }
         }

         boolean alreadyRunning = this.runnableQueue.isEmpty() ^ true;
         this.runnableQueue.addAll(this.queuedEvents);
         this.queuedEvents.clear();
         // Only the outermost call drains the queue; nested calls just append to it.
         if (!alreadyRunning) {
            while(!this.runnableQueue.isEmpty()) {
               ((Runnable)this.runnableQueue.peekFirst()).run();
               // The head is removed only after it has run, so a nested flush from inside run sees
               // a non-empty queue and only appends.
               this.runnableQueue.removeFirst();
            }

         }
      }
   }

   public final void queueEvent(int eventFlag, Event event) {
      this.verifyThread();
      // Copying the listeners here means a listener added after queueing does not receive this
      // event.
      CopyOnWriteArraySet listenersSnapshot = new CopyOnWriteArraySet(this.listeners);
      this.queuedEvents.add(new QueuedEvent(listenersSnapshot, eventFlag, event, 2));
   }

   public final void release() {
      this.verifyThread();
      synchronized (this.lock) {
         this.released = true;
      }

      // Each entry is marked completed; one with cancelled set is reset and has its key and
      // observer key set passed to iterationFinalizer.
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         KeyedValue entry = (KeyedValue)iterator.next();
         ResultCallback callback = this.iterationFinalizer;
         entry.completed = true;
         if (entry.cancelled) {
            entry.cancelled = false;
            BooleanKeySet keys = entry.observers.getKeys();
            callback.onResult(entry.key, keys);
         }
      }

      this.listeners.clear();
   }

   public final void sendEvent(int eventFlag, Event event) {
      this.queueEvent(eventFlag, event);
      this.flushEvents();
   }

   public final void verifyThread() {
      if (this.checkThread) {
         // Passes false to MediaUtils.checkState when called from a thread other than the
         // handler's looper thread.
         MediaUtils.checkState(Thread.currentThread() == this.handler.handler.getLooper().getThread());
      }

   }
}
