/*
 * Saves and restores bundles for a set of saved-state handles tied to a state registry.
 * restoreState takes the registry's bundle under a fixed key, merges it over any earlier state and
 * sets needsSave. saveState starts from that merged state, adds each handle's non-empty bundle
 * under its key, then clears needsSave. The handles object is created lazily from the view-model
 * store owner on first use.
 */
package app.core;

import android.os.Bundle;

import java.util.Iterator;
import java.util.Map;

public final class SavedStateHandleHolder implements StateProvider {

    public final StateRegistry registry;

    /**
     * Created on the first getValue call. Both restoreState and saveState read it.
     */
    public final LazyValue handles;

    public Bundle savedState;

    /**
     * True from restoreState until the next saveState. While true, further restoreState calls do
     * nothing.
     */
    public boolean needsSave;

    public SavedStateHandleHolder(StateRegistry savedStateRegistry,
        final DataSourceFactory viewModelStoreOwner) {
        Intrinsics.checkNotNullParameter(savedStateRegistry, "savedStateRegistry");
        Intrinsics.checkNotNullParameter(viewModelStoreOwner, "viewModelStoreOwner");
        this.registry = savedStateRegistry;
        final int i = 18;
        this.handles = new LazyValue(new io.sentry.android.replay.f(i, viewModelStoreOwner));
    }

    @Override
    public final Bundle saveState(){
        Bundle bundleOf = new Bundle();
        Bundle previous = this.savedState;
        if (previous != null) {
            bundleOf.putAll(previous);
        }
        Iterator iterator = ((HandlesViewModel)this.handles.getValue()).handles.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = (String)entry.getKey();
            Bundle bundle = ((SavedStateHolder)entry.getValue()).bundleFactory.saveState();
            // Handles with empty state are skipped, so an earlier saved entry under the same key
            // stays as it was.
            if(!Intrinsics.areEqual(bundle, Bundle.EMPTY)){
                bundleOf.putBundle(key, bundle);
            }
        }
        this.needsSave = false;
        return bundleOf;
    }

    public final void restoreState(){
        if (!this.needsSave) {
            Bundle state = this.registry.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider");
            Bundle bundleOf = new Bundle();
            Bundle savedState = this.savedState;
            if (savedState != null) {
                bundleOf.putAll(savedState);
            }
            if (state != null) {
                // Registry values are put last, so they overwrite earlier state that has the same
                // key.
                bundleOf.putAll(state);
            }
            this.savedState = bundleOf;
            this.needsSave = true;
            // Reading the value forces the lazy handles to be created during restore.
            HandlesViewModel handlesProvider = (HandlesViewModel)this.handles.getValue();
        }

    }
}
