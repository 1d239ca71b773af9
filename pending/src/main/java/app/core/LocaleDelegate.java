/*
 * Base for per-activity delegates, backed by static state that every instance shares. That state
 * is a registry of live delegates held through weak references, the requested and app locale
 * lists, and a lazily read auto-store flag from package metadata. Subclasses supply the lifecycle
 * and window operations, and removeActivityDelegate prunes the registry while holding
 * delegateLock.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class LocaleDelegate {
    /**
     * Holds weak references to delegates; every walk over it must hold delegateLock.
     */
    public static final DelegateList activeDelegates = new DelegateList();
    /**
     * Null until isAutoStoreLocalesEnabled reads it, then cached for the life of the process.
     */
    public static Boolean autoStoreLocales = null;
    public static final Object delegateLock = new Object();
    public static final int DEFAULT_NIGHT_MODE = -100;
    public static final LocaleListWrapper emptyLocaleList = new LocaleListWrapper(new EnumSetting(0));
    public static final Object localeLock = new Object();
    public static LocaleListCompat requestedLocales = null;
    public static LocaleListCompat appLocales = null;
    public static boolean localesChecked = false;

    /**
     * Reads the autoStoreLocales boolean from the metaData of the AppLocalesMetadata service as
     * the package manager reports it, and caches it. A service that cannot be found caches false.
     */
    public static boolean isAutoStoreLocalesEnabled(Context context) {
        if (autoStoreLocales == null) {
            try {
                int i = AppLocalesMetadata.serviceId;
                PackageManager packageManager = context.getPackageManager();
                ComponentName componentName = new ComponentName(context, (Class<?>) AppLocalesMetadata.class);
                int i2 = 640;
                // From API 24 on, the query flags are PackageFlags.matchFlags() combined with 128;
                // earlier releases use the fixed value.
                if (Build.VERSION.SDK_INT >= 24) {
                    i2 = PackageFlags.matchFlags() | 128;
                }
                BaseBundle bundle = packageManager.getServiceInfo(componentName, i2).metaData;
                if (bundle != null) {
                    autoStoreLocales = Boolean.valueOf(bundle.getBoolean("autoStoreLocales"));
                }
            } catch (PackageManager.NameNotFoundException e) {
                autoStoreLocales = Boolean.FALSE;
            }
        }
        return autoStoreLocales.booleanValue();
    }

    public static void removeActivityDelegate(LocaleDelegate localeDelegate) {
        synchronized (delegateLock) {
            DelegateList delegateList = activeDelegates;
            delegateList.getClass();
            StorageIterator storageIterator = new StorageIterator(delegateList);
            while (storageIterator.hasNext()) {
                LocaleDelegate localeDelegate2 = (LocaleDelegate) ((WeakReference) storageIterator.next()).get();
                // An entry is removed when it points at the given delegate or when its referent
                // has already been collected, so a single pass also clears stale slots.
                if (localeDelegate2 != localeDelegate && localeDelegate2 != null) {
                    continue;
                }
                storageIterator.remove();
            }
        }
    }

    public abstract void onStart();

    public abstract void onStop();

    public abstract boolean requestWindowFeature(int i);

    public abstract void setContentView(View view);

    public abstract void setContentViewWithParams(View view, ViewGroup.LayoutParams layoutParams);

    public abstract void setTheme(int i);

    public abstract void setTitle(CharSequence charSequence);
}
