/*
 * Sets up the process at start, in a fixed order: integrity check, preferences, global proxy
 * routing, runtime security monitors, crash reporting, caches, then extractors. Most steps
 * initialize shared singletons such as ProxyManager, RuntimeSecurityGuard, AppHelper and
 * DnsManager through their static fields. ProxyManager and RuntimeSecurityGuard are guarded by an
 * initialized flag. A security termination recorded by an earlier run is read before Sentry
 * starts, sent to Sentry once, then flagged so later starts skip it. onCreate ends by blocking the
 * main thread until the extractors have initialized.
 */
package com.lanrevan.clonex;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.lanrevan.clonex.providers.InitExtractorsKt;
import com.lanrevan.clonex.providers.SuperStreamProvider;
import com.lanrevan.clonex.utils.RuntimeSecurityGuard;
import com.lanrevan.clonex.utils.TamperGuard;

import androidx.multidex.MultiDex;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroid;

import java.io.File;
import java.net.Authenticator;
import java.net.ProxySelector;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import app.core.AppContext;
import app.core.AppExitHelper;
import app.core.AppHelper;
import app.core.AppLayoutSetting;
import app.core.AppLifecycleObserver;
import app.core.CleanupTask;
import app.core.ConfigCallback;
import app.core.ContextTask;
import app.core.DnsManager;
import app.core.MediaHelpers;
import app.core.NetworkMonitorCallback;
import app.core.PackageChangeReceiver;
import app.core.ProxyDisabledState;
import app.core.ProxyErrorState;
import app.core.ProxyManager;
import app.core.ProxySettingsObserver;
import app.core.SecurityLifecycleCallbacks;
import app.core.SecurityTerminationRecord;
import app.core.SecurityThreat;
import app.core.ThemeUtils;
import app.core.ThreatType;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MyApplication extends Application {

    public static MyApplication instance;

    /** The running application, set first thing in onCreate (null before). */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files once per process
        if (Build.VERSION.SDK_INT < 21) {
            ApplicationInfo info = null;
            try {
                try {
                    info = getApplicationInfo();
                } catch (RuntimeException e) {
                }
                if (info != null) {
                    MultiDex.install(this);
                }
            } catch (Exception e) {
                throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Set before anything else so that code reached from the steps below can call getInstance.
        instance = this;
        TamperGuard tamperGuard = TamperGuard.INSTANCE;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNull(applicationContext);
        tamperGuard.checkIntegrity(applicationContext, "");
        // If the check left tamperDetected false, the flag is set here and a daemon thread named
        // wd runs ContextTask variant 4. Being a daemon, that thread does not keep the process
        // alive.
        if (!TamperGuard.tamperDetected) {
            TamperGuard.tamperDetected = true;
            Thread thread = new Thread(new ContextTask(applicationContext, 4));
            thread.setDaemon(true);
            thread.setName("wd");
            thread.start();
        }
        // Drops the on-disk cache database at every start.
        deleteDatabase("ar_cache.db");
        SharedPreferences prefs = getSharedPreferences("com.lanrevan.clonex.preferences", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
        ThemeUtils.settingsPrefs = prefs;
        SecurityTerminationRecord previousTermination = null;
        // Reads the termination record left by an earlier run. A missing reason means there is
        // none, and any read error is treated the same way.
        try {
            SharedPreferences terminationPrefs = getApplicationContext().getSharedPreferences("security_termination", 0);
            String reason = terminationPrefs.getString("reason", null);
            if (reason != null) {
                long timestampMs = terminationPrefs.getLong("timestamp_ms", 0L);
                String appVersion = terminationPrefs.getString("app_version", "");
                if (appVersion == null) {
                    appVersion = "";
                }
                String device = terminationPrefs.getString("device", "");
                if (device == null) {
                    device = "";
                }
                int sdk = terminationPrefs.getInt("sdk", 0);
                boolean reported = terminationPrefs.getBoolean("reported", false);
                previousTermination = new SecurityTerminationRecord(reason, timestampMs, appVersion, device, sdk, reported);
            }
        } catch (Throwable th) {
            previousTermination = null;
        }
        if (previousTermination != null) {
            previousTermination.describe();
        }
        ProxyManager proxyManager = ProxyManager.INSTANCE;
        proxySetup:
        synchronized (proxyManager) {
            if (!ProxyManager.initialized) {
                Context applicationContext2 = getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
                ProxyManager.appContext = applicationContext2;
                ProxyManager.systemProxySelector = ProxySelector.getDefault();
                ProxyManager.proxyEnabled = false;
                AppLayoutSetting.ENABLE_URBAN_PROXY.setValue(Boolean.FALSE);
                // The flag is set before installing, so a failed install is not retried on a later
                // call.
                ProxyManager.initialized = true;
                try {
                    ProxySelector.setDefault(ProxyManager.routingProxySelector);
                    Authenticator.setDefault(ProxyManager.proxyEventListener);
                } catch (Throwable th2) {
                    ProxyManager.proxyState.setValue(new ProxyErrorState("Android no permitio instalar el proxy global"));
                    break proxySetup;
                }
                ProxyManager.proxyState.setValue(ProxyDisabledState.INSTANCE);
            }
        }
        // Registers AppLifecycleObserver with the process lifecycle, which covers all activities
        // together.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver(this));
        RuntimeSecurityGuard runtimeSecurityGuard = RuntimeSecurityGuard.INSTANCE;
        guardSetup:
        if (RuntimeSecurityGuard.initialized.compareAndSet(false, true)) {
            RuntimeSecurityGuard.application = this;
            Object systemService = getSystemService("connectivity");
            RuntimeSecurityGuard.connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
            Handler handler = RuntimeSecurityGuard.mainHandler;
            ProxySettingsObserver contentObserver = new ProxySettingsObserver(handler);
            try {
                // Watches the four global proxy settings. If any registration throws, the observer
                // is unregistered, a PROXY threat is reported, and the rest of setup is skipped.
                Iterator it = CollectionsKt.listOf(new String[]{"http_proxy", "global_http_proxy_host", "global_http_proxy_port", "global_proxy_pac_url"}).iterator();
                while (it.hasNext()) {
                    getContentResolver().registerContentObserver(Settings.Global.getUriFor((String) it.next()), false, contentObserver);
                }
            } catch (Throwable th3) {
                try {
                    getContentResolver().unregisterContentObserver(contentObserver);
                } catch (Throwable th4) {
                    ResultKt.createFailure(th4);
                }
                RuntimeSecurityGuard.reportThreat(new SecurityThreat(ThreatType.PROXY, "proxy_settings_monitor_unavailable"));
                break guardSetup;
            }
            // Listens for package installs and updates. If registration fails, a CAPTURE_TOOL
            // threat is reported and setup stops.
            PackageChangeReceiver w80 = new PackageChangeReceiver();
            IntentFilter changes2 = new IntentFilter();
            changes2.addAction("android.intent.action.PACKAGE_ADDED");
            changes2.addAction("android.intent.action.PACKAGE_REPLACED");
            changes2.addDataScheme("package");
            try {
                ThemeUtils.registerExportedReceiver(this, w80, changes2);
            } catch (Throwable th5) {
                try {
                    unregisterReceiver(w80);
                } catch (Throwable th6) {
                    ResultKt.createFailure(th6);
                }
                RuntimeSecurityGuard.reportThreat(new SecurityThreat(ThreatType.CAPTURE_TOOL, "package_monitor_unavailable"));
                break guardSetup;
            }
            // A threat found now is reported right away and the remaining monitors are not
            // started. Otherwise activity callbacks, a network callback and a CleanupTask
            // repeating every 5 seconds are set up.
            SecurityThreat detectThreat = RuntimeSecurityGuard.detectThreat();
            if (detectThreat != null) {
                RuntimeSecurityGuard runtimeSecurityGuard2 = RuntimeSecurityGuard.INSTANCE;
                RuntimeSecurityGuard.reportThreat(detectThreat);
            } else {
                registerActivityLifecycleCallbacks(new SecurityLifecycleCallbacks());
                ConnectivityManager connectivityManager = RuntimeSecurityGuard.connectivityManager;
                if (connectivityManager != null) {
                    NetworkMonitorCallback vpnCallback = new NetworkMonitorCallback();
                    try {
                        // API 24 and later track the default network; older releases use a request
                        // with capability 12. Registration errors are ignored.
                        if (Build.VERSION.SDK_INT >= 24) {
                            connectivityManager.registerDefaultNetworkCallback(vpnCallback);
                        } else {
                            connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().addCapability(12).build(), vpnCallback);
                        }
                    } catch (Throwable th7) {
                    }
                }
                RuntimeSecurityGuard.scheduler.scheduleWithFixedDelay(new CleanupTask(8), 5L, 5L, TimeUnit.SECONDS);
            }
        }
        // Sentry is initialized before the earlier termination is sent to it.
        SentryAndroid.init(this, new ConfigCallback(23));
        // A record already marked as reported is dropped, so each termination reaches Sentry once.
        // The reported flag is written after the message is captured.
        if (previousTermination != null && previousTermination.reported) {
            previousTermination = null;
        }
        if (previousTermination != null) {
            Sentry.captureMessage("Previous security termination: " + previousTermination.describe());
            try {
                getApplicationContext().getSharedPreferences("security_termination", 0).edit().putBoolean("reported", true).apply();
            } catch (Throwable th8) {
            }
        }
        // Remote config is cleared on disk and in memory at each start, so no config from a
        // previous run is reused.
        getSharedPreferences("remote_config", 0).edit().remove("config_json").remove("fetched_at").apply();
        AppHelper.cachedConfig = null;
        AppHelper.cachedConfigTime = 0L;
        // Errors in DNS, image loader, context and provider setup are swallowed. One failure skips
        // the later steps in this block but does not stop startup.
        try {
            ConcurrentHashMap cache = DnsManager.cache;
            DnsManager.init(this);
            String name = DnsManager.customDns.name;
            MediaHelpers.initImageLoader(this);
            Context previousContext = AppContext.context;
            AppContext.context = getApplicationContext();
            SuperStreamProvider.INSTANCE.init(this);
        } catch (Throwable th9) {
        }
        // The WebView extractors keep the application's context (providers/InitExtractors.kt).
        try {
            // runBlocking holds the main thread until initExtractors completes. An interruption is
            // ignored and startup carries on.
            BuildersKt.<Unit>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> InitExtractorsKt.initExtractors(this, continuation));
        } catch (InterruptedException e) {
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // At trim level 20 the app exits through AppExitHelper instead of only releasing memory.
        if (level == 20) {
            AppExitHelper.INSTANCE.exitApp(this);
        }
    }
}
