/*
 * Supplies a value through c(). It prefers the primary ViewModelFactory2 of the lazily held value
 * when that value is a ResourceProvider, and otherwise falls back to the factory's own c(). The
 * index field selects a switch branch, but every branch, default included, runs the same steps on
 * the same fields, so the result never depends on index. lazyValue is read again on each call
 * rather than kept here.
 */
package app.core;

import app.core.Cy;
import app.core.cx;
import app.core.xJ;

public final class CachedValueProvider extends xJ implements Cy {
    public final cx factory;
    public final HolderInterface lazyValue;
    public final int index;

    /**
     * index can be any int; values outside 0 to 2 reach the default branch, which behaves exactly
     * like the numbered ones.
     */
    public CachedValueProvider(cx autoCleanedValue, HolderInterface autoClearedValue, int i2) {
        super(0);
        this.index = i2;
        this.factory = autoCleanedValue;
        this.lazyValue = autoClearedValue;
    }

    @Override
    public final Object c() {
        switch (this.index) {
            case 0: {
                // getValue is called on every invocation, so whatever lazyValue resolves to at
                // that moment decides the path. A value that is not a ResourceProvider, including
                // null, goes straight to the fallback.
                HolderValue value = (HolderValue) this.lazyValue.getValue();
                ResourceProvider resourceProvider;
                if (value instanceof ResourceProvider) {
                    resourceProvider = (ResourceProvider) value;
                } else {
                    resourceProvider = null;
                }
                ViewModelFactory2 viewModelFactory2;
                // A ResourceProvider whose getPrimary returns null still falls through to
                // factory.c(). The fallback therefore covers both a missing provider and one
                // without a primary.
                if (resourceProvider != null) {
                    viewModelFactory2 = resourceProvider.getPrimary();
                    if (viewModelFactory2 != null) {
                        return viewModelFactory2;
                    }
                }
                // Reached only when no primary was found. The factory's result is returned as it
                // is, even when it is null.
                viewModelFactory2 = factory.c();
                return viewModelFactory2;
            }
            case 1: {
                HolderValue value2 = (HolderValue) this.lazyValue.getValue();
                ResourceProvider resourceProvider2;
                if (value2 instanceof ResourceProvider) {
                    resourceProvider2 = (ResourceProvider) value2;
                } else {
                    resourceProvider2 = null;
                }
                ViewModelFactory2 viewModelFactory22;
                if (resourceProvider2 != null) {
                    viewModelFactory22 = resourceProvider2.getPrimary();
                    if (viewModelFactory22 != null) {
                        return viewModelFactory22;
                    }
                }
                viewModelFactory22 = factory.c();
                return viewModelFactory22;
            }
            case 2: {
                HolderValue value3 = (HolderValue) this.lazyValue.getValue();
                ResourceProvider resourceProvider3;
                if (value3 instanceof ResourceProvider) {
                    resourceProvider3 = (ResourceProvider) value3;
                } else {
                    resourceProvider3 = null;
                }
                ViewModelFactory2 viewModelFactory23;
                if (resourceProvider3 != null) {
                    viewModelFactory23 = resourceProvider3.getPrimary();
                    if (viewModelFactory23 != null) {
                        return viewModelFactory23;
                    }
                }
                viewModelFactory23 = factory.c();
                return viewModelFactory23;
            }
            default: {
                HolderValue value4 = (HolderValue) this.lazyValue.getValue();
                ResourceProvider resourceProvider4;
                if (value4 instanceof ResourceProvider) {
                    resourceProvider4 = (ResourceProvider) value4;
                } else {
                    resourceProvider4 = null;
                }
                ViewModelFactory2 viewModelFactory24;
                if (resourceProvider4 != null) {
                    viewModelFactory24 = resourceProvider4.getPrimary();
                    if (viewModelFactory24 != null) {
                        return viewModelFactory24;
                    }
                }
                viewModelFactory24 = factory.c();
                return viewModelFactory24;
            }
        }
    }
}
