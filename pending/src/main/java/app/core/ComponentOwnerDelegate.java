/*
 * Lazily builds a lifecycle registry and a saved-state controller for an owner object, and exposes
 * them, the view model store and two factory objects through the three implemented interfaces. The
 * first call to getLifecycle, createDataSource or getLifecycleRegistry goes through
 * ensureInitialized, which creates both objects, initializes the controller and then runs the
 * initializer. getPrimary returns the owner's own factory when it differs from the owner's e0
 * field, and otherwise a cached L90. getSecondary builds a new extras map on every call.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.util.Map;

public final class ComponentOwnerDelegate implements ResourceProvider, K90, DataSourceFactory {

    public final Runnable initializer;

    public final cx owner;

    public Lifecycle2 lifecycleRegistry = null;

    public SavedStateController savedStateController = null;

    public ViewModelFactory2 defaultFactory;

    public final Zt0 viewModelStore;

    public ComponentOwnerDelegate(cx fragment, Zt0 viewModelStore, Initializer initializer) {
        this.owner = fragment;
        this.viewModelStore = viewModelStore;
        this.initializer = initializer;
    }

    @Override
    public final K3 getLifecycle() {
        ensureInitialized();
        return (K3) this.savedStateController.savedStateRegistry;
    }

    /**
     * Uses lifecycleRegistry directly, so one of the initializing getters must have run first;
     * until then the field is null.
     */
    public final void handleLifecycleEvent(LifecycleEvent event) {
        this.lifecycleRegistry.d(event);
    }

    @Override
    public final ViewModelFactory2 getPrimary() {
        cx fragment = this.owner;
        ViewModelFactory2 defaultViewModelProviderFactory = fragment.c();
        if (!defaultViewModelProviderFactory.equals(fragment.e0)) {
            this.defaultFactory = defaultViewModelProviderFactory;
            return defaultViewModelProviderFactory;
        }
        if (this.defaultFactory == null) {
            Application application = null;
            // Walks the base-context chain from the application context until an Application turns
            // up; if a non-wrapper context is reached first, application stays null and L90
            // receives null.
            for (Context applicationContext = fragment.Q().getApplicationContext(); applicationContext instanceof ContextWrapper; applicationContext = ((ContextWrapper) applicationContext).getBaseContext()) {
                if (applicationContext instanceof Application) {
                    application = (Application) applicationContext;
                    break;
                }
            }
            // Built once and cached, so later calls return the same instance while the owner keeps
            // returning e0.
            this.defaultFactory = new L90(application, fragment, fragment.q);
        }
        return this.defaultFactory;
    }

    @Override
    public final MutableExtras getSecondary() {
        cx fragment = this.owner;
        Application application = null;
        for (Context applicationContext = fragment.Q().getApplicationContext(); applicationContext instanceof ContextWrapper; applicationContext = ((ContextWrapper) applicationContext).getBaseContext()) {
            if (applicationContext instanceof Application) {
                application = (Application) applicationContext;
                break;
            }
        }
        MutableExtras mutableExtras = new MutableExtras(0);
        Map map = mutableExtras.map;
        if (application != null) {
            // A missing application is left out of the map instead of being stored as null; the
            // arguments entry below follows the same rule.
            map.put(ApplicationKey.APPLICATION, application);
        }
        map.put(fG.f, fragment);
        map.put(fG.g, this);
        Bundle arguments = fragment.q;
        if (arguments != null) {
            map.put(fG.h, arguments);
        }
        return mutableExtras;
    }

    @Override
    public final Zt0 createDataSource() {
        ensureInitialized();
        return this.viewModelStore;
    }

    @Override
    public final Lifecycle2 getLifecycleRegistry() {
        ensureInitialized();
        return this.lifecycleRegistry;
    }

    public final void ensureInitialized() {
        // The null check makes the body run once: a second call finds the registry set and does
        // not rerun the initializer, which always runs last, after both objects exist.
        if (this.lifecycleRegistry == null) {
            Lifecycle2 lifecycleRegistry = new Lifecycle2(this);
            this.lifecycleRegistry = lifecycleRegistry;
            SavedStateController controller = new SavedStateController(this);
            this.savedStateController = controller;
            controller.ensureInitialized();
            this.initializer.run();
        }
    }
}
