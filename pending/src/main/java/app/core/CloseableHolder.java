/*
 * Keeps named AutoCloseable values in the b map of its Vt0 store, and uses the store's a field as
 * the lock for every map access. Once closeAll has set the d flag, new values are no longer stored
 * and go straight to Vt0.a. closeAll also passes each map value and each entry of c to Vt0.a, then
 * runs onCleared.
 */
package app.core;

import java.util.Iterator;

import app.core.Vt0;

public abstract class CloseableHolder {
    public final Vt0 store = new Vt0();

    public final void addCloseable(String str, AutoCloseable autoCloseable) {
        Vt0 vt0 = this.store;
        if (vt0 != null) {
            if (vt0.d) {
                Vt0.a(autoCloseable);
                return;
            }
            AutoCloseable autoCloseable2;
            synchronized (vt0.a) {
                // put yields the value the key held before, or null for a new key, and that old
                // value is passed to Vt0.a outside the lock.
                autoCloseable2 = (AutoCloseable) vt0.b.put(str, autoCloseable);
            }
            Vt0.a(autoCloseable2);
        }
    }

    public final void closeAll() {
        Vt0 vt0 = this.store;
        if (vt0 != null && !vt0.d) {
            vt0.d = true;
            synchronized (vt0.a) {
                Iterator it = vt0.b.values().iterator();
                while (it.hasNext()) {
                    Vt0.a((AutoCloseable) it.next());
                }
                Iterator it2 = vt0.c.iterator();
                while (it2.hasNext()) {
                    Vt0.a((AutoCloseable) it2.next());
                }
                vt0.c.clear();
            }
        }
        // This runs on every call, even when the store was already closed.
        onCleared();
    }

    public final AutoCloseable getCloseable(String str) {
        AutoCloseable autoCloseable;
        Vt0 vt0 = this.store;
        if (vt0 != null) {
            synchronized (vt0.a) {
                autoCloseable = (AutoCloseable) vt0.b.get(str);
            }
            return autoCloseable;
        }
        return null;
    }

    public void onCleared() {
    }
}
