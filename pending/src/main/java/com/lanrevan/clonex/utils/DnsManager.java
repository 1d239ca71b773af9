/*
 * Holds the app-wide choice of DNS provider, saves its id in private shared preferences, and
 * installs a resolver on an HTTP client builder that queries the provider's servers directly. init
 * must run first: it loads the saved id, maps it through DnsProvider.Companion.getById, and sets
 * the static state that applyDns and setDnsProvider read. applyDns copies the current provider's
 * server list into a lookup callback that tries each server in turn and falls back to the platform
 * resolver. Changing the provider later affects only builders configured after the change.
 */
package com.lanrevan.clonex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import j$.time.Duration;

import j8.c0_2;
import j8.q_2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import l7.i_2;

import org.xbill.DNS.ARecord;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Record;
import org.xbill.DNS.SimpleResolver;

public final class DnsManager {

    public static final DnsManager INSTANCE = new DnsManager();

    private static final String PREFS_NAME = "dns_preferences";
    private static final String KEY_DNS_PROVIDER = "dns_provider_id";
    private static final String DEFAULT_DNS_PROVIDER = "system";

    /**
     * Null until init runs; setDnsProvider guards against that through checkInitialized.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Before init this stays SystemDefault, so getCurrentProvider reports the device resolver even
     * though nothing was loaded yet.
     */
    private static DnsProvider currentProvider = DnsProvider.SystemDefault.INSTANCE;
    private static boolean isInitialized = false;

    private DnsManager() {}

    public void init(Context context) {
        i_2.f(context, "context");
        // Repeat calls return at once, so the saved id is read only once per process.
        if (isInitialized) return;

        // The application context is used so the preferences handle outlives whatever context was
        // passed in.
        sharedPreferences = context.getApplicationContext().getSharedPreferences(
                PREFS_NAME,
                Context.MODE_PRIVATE
        );

        String providerId = sharedPreferences.getString(KEY_DNS_PROVIDER, DEFAULT_DNS_PROVIDER);
        // A missing key yields "system", but a stored id that getById does not recognise maps to
        // the Cloudflare singleton, not to the system default.
        currentProvider = DnsProvider.Companion.getById(providerId != null ? providerId : DEFAULT_DNS_PROVIDER);
        isInitialized = true;

        Log.d("DnsManager", "✅ Initialized with provider: " + currentProvider.getDisplayName() + " (using direct UDP DNS)");
    }

    /**
     * Only setDnsProvider, and resetToDefault through it, call this; applyDns instead skips its
     * work quietly.
     */
    private void checkInitialized() {
        if (!isInitialized) {
            throw new IllegalStateException("DnsManager not initialized. Call DnsManager.init(context) first.");
        }
    }

    /**
     * Aplica la configuración DNS usando bootstrap DNS con timeout estricto.
     */
    public void applyDns(c0_2 builder) {
        i_2.f(builder, "builder");

        // Before init the builder is left untouched rather than throwing, so clients built early
        // use the default resolver.
        if (!isInitialized) {
            Log.d("DnsManager", "⚠️ Not initialized yet, using system DNS");
            return;
        }

        Log.d("DnsManager", "🔧 Applying DNS: " + currentProvider.getDisplayName() + " (" + currentProvider.getId() + ")");

        // System DNS: dejar que OkHttp use su resolver por defecto
        if (currentProvider instanceof DnsProvider.SystemDefault) {
            Log.d("DnsManager", "✅ Using system default DNS (no custom configuration)");
            return;
        }

        try {
            List<String> bootstrapDns = currentProvider.getBootstrapDns();

            // SystemDefault is already handled above; any other provider with an empty server list
            // also leaves the builder unchanged.
            if (bootstrapDns.isEmpty()) {
                Log.w("DnsManager", "⚠️ No bootstrap IPs for " + currentProvider.getDisplayName() + ", using system DNS");
                return;
            }

            Log.d("DnsManager", "🌐 Using DNS servers: " + y6.i_2.e0(bootstrapDns, null, null, null, null, 63));

            // The callback captures bootstrapDns, not currentProvider, so a configured builder
            // keeps the servers that were current when applyDns ran.
            builder.b(new q_2() {
                @Override
                public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                    i_2.f(hostname, "hostname");
                    long startTime = System.currentTimeMillis();
                    try {
                        // Servers are tried in list order and the first that yields at least one
                        // ARecord address wins; for a two-server list, a timeout or empty answer
                        // on the first moves on to the second.
                        for (String dnsServer : bootstrapDns) {
                            try {
                                SimpleResolver resolver = new SimpleResolver(dnsServer);
                                // Each server gets its own 5-second timeout, so a list whose
                                // servers all time out delays the fallback by that much per
                                // server.
                                resolver.setTimeout(Duration.ofSeconds(5));

                                // Only ARecord results are kept below, so an answer holding just
                                // other record types counts as a miss.
                                Lookup lookup = new Lookup(hostname, 1);
                                lookup.setResolver(resolver);

                                Record[] records = lookup.run();
                                if (records != null && !(records.length == 0)) {
                                    ArrayList<InetAddress> addresses = new ArrayList<>();
                                    for (Record record : records) {
                                        InetAddress addr = (record instanceof ARecord) ? ((ARecord) record).getAddress() : null;
                                        if (addr != null) addresses.add(addr);
                                    }
                                    if (!addresses.isEmpty()) {
                                        long elapsed = System.currentTimeMillis() - startTime;
                                        Log.d("DnsManager", "✅ DNS lookup for " + hostname + " via " + dnsServer + ": " + addresses.size() + " addresses in " + elapsed + "ms");
                                        return addresses;
                                    }
                                }
                            } catch (Throwable e) {
                                // Any failure here, including a server string the SimpleResolver
                                // constructor rejects, is logged and the loop goes on to the next
                                // server.
                                Log.w("DnsManager", "⚠️ DNS server " + dnsServer + " failed for " + hostname + ": " + e.getMessage());
                            }
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        Log.e("DnsManager", "❌ All DNS servers failed for " + hostname + " after " + elapsed + "ms, using system fallback");
                        // Reached when every server failed or returned no ARecord, so the platform
                        // resolver answers instead; if it throws, the outer catch tries it once
                        // more.
                        InetAddress[] allByName = InetAddress.getAllByName(hostname);
                        i_2.e(allByName, "getAllByName(...)");
                        return y6.h.d0(allByName);
                    } catch (Throwable e) {
                        long elapsed = System.currentTimeMillis() - startTime;
                        Log.e("DnsManager", "❌ DNS lookup completely failed for " + hostname + " after " + elapsed + "ms: " + e.getMessage());
                        try {
                            InetAddress[] allByName2 = InetAddress.getAllByName(hostname);
                            i_2.e(allByName2, "getAllByName(...)");
                            return y6.h.d0(allByName2);
                        } catch (Throwable e2) {
                            // Only this path reports failure to the caller, after both platform
                            // attempts threw.
                            throw new UnknownHostException(androidx.activity.h.m("System DNS fallback failed: ", e2.getMessage()));
                        }
                    }
                }
            });

            Log.d("DnsManager", "✅ Applied direct UDP DNS resolver: " + currentProvider.getDisplayName() + " (" + y6.i_2.e0(bootstrapDns, null, null, null, null, 63) + ")");
        } catch (Throwable e) {
            // Setup errors are logged and swallowed, leaving the builder with whatever resolver it
            // already had.
            Log.e("DnsManager", "❌ Error applying DNS configuration: " + e.getMessage(), e);
        }
    }

    public void setDnsProvider(DnsProvider provider) {
        i_2.f(provider, "provider");
        checkInitialized();

        // The in-memory provider changes before saving, so it takes effect even if commit returns
        // false; commit writes synchronously on the calling thread.
        currentProvider = provider;
        boolean success = sharedPreferences.edit()
                .putString(KEY_DNS_PROVIDER, provider.getId())
                .commit();

        Log.d("DnsManager", "DNS provider changed to: " + provider.getDisplayName() + " (Saved: " + success + ")");
    }

    public DnsProvider getCurrentProvider() {
        return currentProvider;
    }

    public List<DnsProvider> getAllProviders() {
        return DnsProvider.Companion.getAllProviders();
    }

    /**
     * Needs init like setDnsProvider, and stores "system" as the saved id.
     */
    public void resetToDefault() {
        setDnsProvider(DnsProvider.SystemDefault.INSTANCE);
    }
}
