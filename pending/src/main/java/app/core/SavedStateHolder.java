/*
 * Gathers saved state from registered providers into a single Bundle. collectState asks each
 * provider in providers for its Bundle and checks the value against ALLOWED_VALUE_TYPES. It then
 * hands the value either to a TS in pendingValues or into restoredState, and notifies any listener
 * for that key. Finally it flattens restoredState into parallel "keys" and "values" lists.
 * restoredState can be seeded from a map through the second constructor.
 */
package app.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.core.J90;
import app.core.TS;
import app.core.Tf;
import app.core.US;
import app.core.bX;
import app.core.fG;
import app.core.sg0;
import app.core.yN;

public final class SavedStateHolder {
    /**
     * Checked in order by collectState. It has 29 entries, and that loop's bound of 29 matches
     * this count.
     */
    public static final Class[] ALLOWED_VALUE_TYPES = {Boolean.TYPE, boolean[].class, Double.TYPE, double[].class, Integer.TYPE, int[].class, Long.TYPE, long[].class, String.class, String[].class, Binder.class, Bundle.class, Byte.TYPE, byte[].class, Character.TYPE, char[].class, CharSequence.class, CharSequence[].class, ArrayList.class, Float.TYPE, float[].class, Parcelable.class, Parcelable[].class, Serializable.class, Short.TYPE, short[].class, SparseArray.class, Size.class, SizeF.class};
    public final J90 bundleFactory = new Tf(5, this);
    /**
     * Maps a key to the J90 whose a() supplies the Bundle saved under that key.
     */
    public final LinkedHashMap providers = new LinkedHashMap();
    /**
     * A key whose value here is a TS receives the provider's Bundle through d instead of having it
     * stored in restoredState.
     */
    public final LinkedHashMap pendingValues = new LinkedHashMap();
    /**
     * Maps a key to a US that collectState notifies through sg0.f with that key's Bundle.
     */
    public final LinkedHashMap savedStateListeners = new LinkedHashMap();
    /**
     * Insertion-ordered, so the "keys" and "values" lists come out in the order keys were first
     * put in.
     */
    public final LinkedHashMap restoredState = new LinkedHashMap();

    public SavedStateHolder() {
    }

    /**
     * Seeds restoredState. Any key that a provider also supplies is overwritten by collectState
     * unless a TS is pending for it.
     */
    public SavedStateHolder(HashMap hasMap) {
        this.restoredState.putAll(hasMap);
    }

    public static Bundle collectState(SavedStateHolder savedStateHolder) {
        fG.j(savedStateHolder, "this$0");
        Iterator it = yN.B(savedStateHolder.providers).entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String str = (String) entry.getKey();
            Bundle bundleA = ((J90) entry.getValue()).a();
            fG.j(str, "key");
            // Only values of the allowed types may be written into the saved state.
            if (bundleA != null) {
                Class[] clsArr = ALLOWED_VALUE_TYPES;
                int i = 0;
                while (true) {
                    // Reaching 29 means no entry matched, so the value's class is named in the
                    // exception. A null bundle skips the check entirely.
                    if (i >= 29) {
                        throw new IllegalArgumentException("Can't put value with type " + bundleA.getClass() + " into saved state");
                    }
                    Class cls = clsArr[i];
                    fG.g(cls);
                    if (cls.isInstance(bundleA)) {
                        break;
                    }
                    i++;
                }
            }
            // With a TS pending for the key, the value goes only to that TS, and restoredState
            // keeps whatever it held before.
            Object pendingValue = savedStateHolder.pendingValues.get(str);
            TS ts = pendingValue instanceof TS ? (TS) pendingValue : null;
            if (ts != null) {
                ts.d(bundleA);
            } else {
                savedStateHolder.restoredState.put(str, bundleA);
            }
            // The listener runs after the value is routed, whichever branch stored it.
            US listener = (US) savedStateHolder.savedStateListeners.get(str);
            if (listener != null) {
                ((sg0) listener).f(bundleA);
            }
        }
        // Both lists are filled in one pass over restoredState, so index n of "values" belongs to
        // index n of "keys".
        Set setKeySet = savedStateHolder.restoredState.keySet();
        ArrayList arrayList = new ArrayList(setKeySet.size());
        ArrayList arrayList2 = new ArrayList(arrayList.size());
        Iterator it2 = setKeySet.iterator();
        while (it2.hasNext()) {
            String str2 = (String) it2.next();
            arrayList.add(str2);
            arrayList2.add(savedStateHolder.restoredState.get(str2));
        }
        return fG.c(new bX("keys", arrayList), new bX("values", arrayList2));
    }
}
