/*
 * Sends lifecycle events to registered listeners, each through the handler stored with it. Every
 * dispatch method walks the shared copy-on-write list and gives each holder's handler one task
 * built from this dispatcher, the listener and a distinct int per event kind. The task is handed
 * to GaplessConstants.runOnHandler and never called directly. Progress and error events use their
 * own task types, which also carry the int value or the exception.
 */
package app.core;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventDispatcher2 {

    public final SourceKey callbackSource;
    public final int eventType;
    /**
     * The constructor stores the caller's list itself, so holders added to it later are reached by
     * later dispatches.
     */
    public final CopyOnWriteArrayList listeners;

    public EventDispatcher2(CopyOnWriteArrayList listeners, int eventType, SourceKey callbackSource) {
        this.listeners = listeners;
        this.eventType = eventType;
        this.callbackSource = callbackSource;
    }

    public final void dispatchStart() {
        // A CopyOnWriteArrayList iterator walks the array as it was when the iterator was created,
        // so adds or removals during the loop never throw and do not show up in this round.
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            final HandlerHolder handlerHolder = (HandlerHolder) it.next();
            final DispatchListener listener = handlerHolder.callback;
            // The listener is not invoked here: the call is packaged as a task for the holder's
            // handler, so timing and thread are decided by runOnHandler.
            GaplessConstants.runOnHandler(handlerHolder.handler, new ListenerCall(this, listener, 3));
        }
    }

    public final void dispatchStop() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            final HandlerHolder handlerHolder = (HandlerHolder) it.next();
            final DispatchListener listener = handlerHolder.callback;
            GaplessConstants.runOnHandler(handlerHolder.handler, new ListenerCall(this, listener, 1));
        }
    }

    public final void dispatchPause() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            final HandlerHolder handlerHolder = (HandlerHolder) it.next();
            final DispatchListener listener = handlerHolder.callback;
            GaplessConstants.runOnHandler(handlerHolder.handler, new ListenerCall(this, listener, 2));
        }
    }

    public final void dispatchProgress(final int i) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            final HandlerHolder handlerHolder = (HandlerHolder) it.next();
            final DispatchListener listener = handlerHolder.callback;
            // The same progress value i goes to every listener in this round.
            GaplessConstants.runOnHandler(handlerHolder.handler, new ListenerIntCall(this, listener, i, 1));
        }
    }

    public final void dispatchError(final Exception error) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            final HandlerHolder handlerHolder = (HandlerHolder) it.next();
            final DispatchListener listener = handlerHolder.callback;
            // Every listener gets the same exception object, with no copy made.
            GaplessConstants.runOnHandler(handlerHolder.handler, new DispatchTask2(this, listener, error, 4));
        }
    }

    public final void dispatchComplete() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            final HandlerHolder handlerHolder = (HandlerHolder) it.next();
            final DispatchListener listener = handlerHolder.callback;
            GaplessConstants.runOnHandler(handlerHolder.handler, new ListenerCall(this, listener, 0));
        }
    }
}
