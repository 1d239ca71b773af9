/*
 * Resolves host names for the app's HTTP clients through a chain of fallbacks shaped by the
 * selected provider: DNS-over-HTTPS races, UDP queries to the provider's servers, the system
 * resolver, and fixed addresses for the update host. init loads the saved provider choice and must
 * run before setProvider. Until init runs, lookup goes straight to the system resolver and
 * applyDns installs no resolver. Shared state is the static provider fields, a map of resolved
 * addresses keyed by trimmed, lower-cased host with a 60-second lifetime, and a four-thread pool
 * that runs the DoH queries. Only queryDoh reads the map, and only DoH answers and the fixed
 * bootstrap addresses are written to it.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;

import com.lanrevan.clonex.utils.DnsProvider;

import java.time.Duration;
import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.dnsoverhttps.DnsOverHttps;

import org.xbill.DNS.ARecord;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Record;
import org.xbill.DNS.SimpleResolver;

/**
 * Centralized DNS resolution with a selectable provider.
 *
 * <p>Lookups combine DNS-over-HTTPS queries, plain UDP queries to the active
 * provider's servers, the system resolver and a short-lived cache.</p>
 */
public final class DnsManager {

    /**
     * Keys are the host with dots trimmed from both ends and lower-cased in Locale.ROOT, so
     * "Example.com." and "example.com" share one entry. An entry whose expiresAt is not after the
     * current time is treated as a miss, but it stays in the map until a later result overwrites
     * it or setProvider clears the map.
     */
    public static final ConcurrentHashMap<String, CacheEntry> cache = new ConcurrentHashMap<>();

    /**
     * Shared by every queryDoh call. Each call submits two tasks, so four threads serve about two
     * concurrent races before further tasks wait in the pool's unbounded queue.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(4,
        new PriorityThreadFactory(1));

    /**
     * This is the default until init restores the saved choice; select() writes it along with its
     * two aliases.
     */
    public static volatile DnsProvider provider = DnsProvider.Cloudflare.INSTANCE;

    /** The same provider under the names other callers read it by; select() keeps them equal. */
    public static volatile DnsProvider customDns = provider;
    public static volatile DnsProvider currentProvider = provider;

    /** For callers that reach the manager through its instance (DNS settings screen, extractors). */
    public static final DnsManager INSTANCE = new DnsManager();

    private DnsManager() {}

    /**
     * init sets this only after a provider is selected. It gates setProvider, applyDns's resolver
     * hook and the full lookup chain.
     */
    public static boolean initialized = false;

    /**
     * This is null until init runs. setProvider calls edit() on it, which is why setProvider
     * checks initialized first.
     */
    public static SharedPreferences sharedPreferences;

    /**
     * Each resolver is built on the first getValue, not at class load, so a process that never
     * races DoH never creates these clients. Kotlin's default lazy mode builds each one once, even
     * when several threads ask at the same time.
     */
    public static final Lazy<Dns> primaryResolver = LazyKt.lazy(
        () -> buildClient("https://dns.google/dns-query", "8.8.8.8", "8.8.4.4"));
    public static final Lazy<Dns> secondaryResolver = LazyKt.lazy(
        () -> buildClient("https://cloudflare-dns.com/dns-query", "1.1.1.1", "1.0.0.1"));

    /**
     * One shared instance is installed on every builder passed to applyDns.
     */
    public static final DohInterceptor dohInterceptor = new DohInterceptor(1);

    private static void select(DnsProvider p) {
        provider = p;
        customDns = p;
        currentProvider = p;
    }

    /**
     * Returns all selectable DNS providers.
     */
    public static List<DnsProvider> providers() {
        // SystemDefault is listed here too; lookup handles it with the platform resolver instead
        // of UDP queries.
        return CollectionsKt.listOf(
            DnsProvider.Cloudflare.INSTANCE,
            DnsProvider.Google.INSTANCE,
            DnsProvider.AdGuard.INSTANCE,
            DnsProvider.Quad9.INSTANCE,
            DnsProvider.OpenDNS.INSTANCE,
            DnsProvider.SystemDefault.INSTANCE
        );
    }

    public static List<DnsProvider> getProviders() {
        return providers();
    }

    public List<DnsProvider> getAllProviders() {
        return providers();
    }

    public DnsProvider getCurrentProvider() {
        return provider;
    }

    public void setDnsProvider(DnsProvider p) {
        // This goes through setProvider, so it throws IllegalStateException before init and
        // persists the choice afterwards.
        setProvider(p);
    }

    /**
     * Initializes DnsManager with the application context.
     */
    public static void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A second call returns here without rereading preferences, so it never overrides a
        // provider chosen since through setProvider.
        if (initialized) return;

        // The application context ties the preferences to the app rather than to the caller's
        // component. Mode 0 is MODE_PRIVATE.
        SharedPreferences prefs = context.getApplicationContext()
            .getSharedPreferences("dns_preferences", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
        sharedPreferences = prefs;

        String savedId = prefs.getString("dns_provider_id", "cloudflare");
        if (savedId == null) savedId = "cloudflare";
        DnsProvider resolved;

        // An unrecognised stored id falls to Cloudflare, the same as a missing key or a null
        // value.
        switch (savedId) {
            case "opendns" -> resolved = DnsProvider.OpenDNS.INSTANCE;
            case "google" -> resolved = DnsProvider.Google.INSTANCE;
            case "adguard" -> resolved = DnsProvider.AdGuard.INSTANCE;
            case "system" -> resolved = DnsProvider.SystemDefault.INSTANCE;
            case "cloudflare" -> resolved = DnsProvider.Cloudflare.INSTANCE;
            case "quad9" -> resolved = DnsProvider.Quad9.INSTANCE;
            default -> resolved = DnsProvider.Cloudflare.INSTANCE;
        }

        select(resolved);
        initialized = true;
        String providerName = provider.name;
    }

    /**
     * Sets and persists the active DNS provider.
     */
    public static void setProvider(DnsProvider p) {
        Intrinsics.checkNotNullParameter(p, "provider");
        if (!initialized) {
            throw new IllegalStateException(
                "DnsManager not initialized. Call DnsManager.init(context) first.");
        }
        select(p);
        // Clearing the map keeps addresses fetched under the old provider from being served for up
        // to 60 seconds after the switch.
        cache.clear();
        // commit() writes synchronously and its boolean result is ignored. The new provider is
        // already active even if the write fails, in which case the next process start restores
        // the old id.
        sharedPreferences.edit().putString("dns_provider_id", p.id).commit();
    }

    /**
     * Installs the manager's DNS resolver on a client builder once initialized.
     */
    public static void applyDns(OkHttpClient.Builder builder) {
        // The clients that take the DNS choice also follow the app's proxy (its login, its connection pool).
        ProxyManager.useAppProxy(builder);
        // The proxy setting above is applied even before init; only the DNS hook waits for it. A
        // builder configured before init keeps OkHttp's default system DNS.
        if (!initialized) return;

        builder.dns(dohInterceptor);
        String providerName = provider.name;
    }

    /**
     * Builds a client for the given URL whose host resolves to the given bootstrap addresses.
     */
    public static final DnsOverHttps buildClient(String url, String... dnsHosts) {
        try {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // NO_PROXY makes DoH requests connect directly, whatever proxy selector the platform
            // would otherwise apply.
            clientBuilder.proxy(Proxy.NO_PROXY);

            // The retry interceptor sits once, last, in both chains. The app's request/network
            // interceptors (Interceptors.REQUEST/NETWORK) are named nowhere else in the first
            // commit, and its TLS configuration (SslSocketFactories.applyTlsConfig) is not in the
            // build yet; the client uses OkHttp's defaults for them.
            Interceptor retryInterceptor = MediaHelpers.retryInterceptor;
            clientBuilder.interceptors().removeIf(it -> it == retryInterceptor);
            clientBuilder.networkInterceptors().removeIf(it -> it == retryInterceptor);
            clientBuilder.interceptors().add(retryInterceptor);
            clientBuilder.networkInterceptors().add(retryInterceptor);

            // Timeouts
            TimeUnit timeUnit = TimeUnit.SECONDS;
            // Each phase of a call may take up to 3 s and the whole call ends within 4 s, which is
            // under the 4500 ms budget that queryDoh gives a race.
            clientBuilder.connectTimeout(3L, timeUnit);
            clientBuilder.readTimeout(3L, timeUnit);
            clientBuilder.writeTimeout(3L, timeUnit);
            clientBuilder.callTimeout(4L, timeUnit);
            clientBuilder.retryOnConnectionFailure(true);

            // HTTP client
            OkHttpClient httpClient = clientBuilder.build();

            // Build base HttpUrl
            HttpUrl baseUrl = HttpUrl.get(url);

            // Resolve bootstrap addresses
            ArrayList<InetAddress> dnsArray = new ArrayList<>(dnsHosts.length);
            for (String host : dnsHosts) {
                // Every value passed here is an IP literal, so getByName only parses it and sends
                // no query. A host name given here would itself need DNS.
                dnsArray.add(InetAddress.getByName(host));
            }

            // Derived from httpClient, so it keeps the proxy and timeouts set above. Only the
            // base URL's host is mapped to the given addresses.
            return new DnsOverHttps.Builder()
                .client(httpClient)
                .url(baseUrl)
                .bootstrapDnsHosts(dnsArray)
                .build();
        } catch (Throwable th) {
            // Any failure, such as a malformed URL or address, leaves as the original exception,
            // unwrapped and undeclared. Inside a lazy resolver, it surfaces from getValue in the
            // race task.
            throw sneakyThrow(th);
        }
    }

    /**
     * Main entry point for DNS resolution.
     */
    public static List<InetAddress> lookup(String hostname, boolean useDoh) {
        try {
            Intrinsics.checkNotNullParameter(hostname, "hostname");
            // Before init there is no provider choice, so resolution uses only the platform
            // resolver, with no cache, DoH or fixed addresses.
            if (!initialized) {
                try {
                    InetAddress[] allByName = InetAddress.getAllByName(hostname);
                    Intrinsics.checkNotNullExpressionValue(allByName, "getAllByName(hostname)");
                    return ArraysKt.toList(allByName);
                } catch (NullPointerException e) {
                    UnknownHostException ue = new UnknownHostException(
                        "Broken system behaviour for dns lookup of ".concat(hostname));
                    ue.initCause(e);
                    throw ue;
                }
            }

            // The provider is read once, so a provider switched in the middle of a lookup does not
            // mix two providers' steps.
            DnsProvider currentProvider = provider;
            long startTime = System.currentTimeMillis();
            // Each failing step overwrites this value, so the final exception carries only the
            // most recent cause.
            AtomicReference<Throwable> lastError = new AtomicReference<>(null);

            boolean bootstrapCandidate = isDohHost(hostname);

            // Any host containing the update host name turns a plain lookup into a DoH-first one,
            // with the fixed addresses as the next step.
            useDoh = useDoh || bootstrapCandidate;

            // Phase 1: DoH first for forced lookups and update hosts
            if (useDoh) {
                // useDoh is true here and is passed as isFallback, so the Google resolver is
                // submitted first whatever the provider is.
                List<InetAddress> dohResult = queryDoh(hostname, useDoh, currentProvider, lastError);
                if (dohResult != null) return dohResult;

                // This list is empty for every other host, so those hosts fall through to phase 2.
                List<InetAddress> bootstrap = resolveBootstrap(hostname);
                if (!bootstrap.isEmpty()) return bootstrap;
            }

            // Phase 2: system resolver, or UDP to the provider's servers (Android 7.0+)
            if (currentProvider instanceof DnsProvider.SystemDefault) {
                try {
                    try {
                        InetAddress[] allByName = InetAddress.getAllByName(hostname);
                        Intrinsics.checkNotNullExpressionValue(allByName, "getAllByName(hostname)");
                        return ArraysKt.toList(allByName);
                    } catch (NullPointerException e2) {
                        UnknownHostException ue2 = new UnknownHostException(
                            "Broken system behaviour for dns lookup of ".concat(hostname));
                        ue2.initCause(e2);
                        throw ue2;
                    }
                } catch (Throwable th) {
                    lastError.set(th);
                }
            } else if (Build.VERSION.SDK_INT >= 24) {
                // Servers are tried in their listed order. An empty answer, for example for a name
                // with only AAAA records, moves on to the next server just as an error does.
                for (String s : currentProvider.servers) {
                    try {
                        List<InetAddress> udpResult = queryUdp(hostname, s);
                        if (!udpResult.isEmpty()) return udpResult;
                    } catch (Throwable th) {
                        lastError.set(th);
                    }
                }
            }

            // Phase 3: DoH HTTP fallback
            if (!useDoh) {
                // This step is skipped when phase 1 already raced DoH. Here isFallback is false,
                // so the provider sets the order: Google goes first only for the Google provider,
                // and Cloudflare goes first otherwise.
                List<InetAddress> fallbackDoh = queryDoh(hostname, useDoh, currentProvider, lastError);
                if (fallbackDoh != null) return fallbackDoh;
            }

            // Phase 4: OS resolver last resort
            if (!(currentProvider instanceof DnsProvider.SystemDefault)) {
                // SystemDefault already tried the platform resolver in phase 2, so only the other
                // providers reach it here.
                try {
                    try {
                        InetAddress[] allByName2 = InetAddress.getAllByName(hostname);
                        Intrinsics.checkNotNullExpressionValue(allByName2, "getAllByName(hostname)");
                        return ArraysKt.toList(allByName2);
                    } catch (NullPointerException e3) {
                        UnknownHostException ue3 = new UnknownHostException(
                            "Broken system behaviour for dns lookup of ".concat(hostname));
                        ue3.initCause(e3);
                        throw ue3;
                    }
                } catch (Throwable th) {
                    lastError.set(th);
                }
            }

            // Final safety net: hardcoded bootstrap IPs
            List<InetAddress> finalBootstrap = resolveBootstrap(hostname);
            if (!finalBootstrap.isEmpty()) return finalBootstrap;

            // This is reached when every step failed or answered empty. The cause is the last
            // recorded failure, and it is left unset if every step merely returned nothing.
            UnknownHostException exception = new UnknownHostException("No se pudo resolver " + hostname);
            Throwable th2 = lastError.get();
            if (th2 != null) exception.initCause(th2);
            throw exception;
        } catch (Throwable th) {
            // Whatever arrives, including the UnknownHostException above, is rethrown unchanged.
            // sneakyThrow lets a checked exception leave a method that declares none.
            throw sneakyThrow(th);
        }
    }

    /**
     * Checks whether a hostname matches the known update hosts, which are
     * resolved over DoH first.
     */
    public static boolean isDohHost(String name) {
        // Substring match ignoring case, so subdomains and any longer name containing either
        // string also match.
        // The first commit also matched a second host named by a constant (HostConstants.HOST_PATTERN)
        // that is defined nowhere in it; only the literal host is matched here.
        return StringsKt.contains(name, "updates.streamapp.example", true);
    }

    // --- DNS query functions ---

    /**
     * Resolves a hostname from the cache or by racing DNS-over-HTTPS queries
     * to Google and Cloudflare.
     */
    public static final List<InetAddress> queryDoh(String hostname, boolean isFallback, DnsProvider currentProvider, AtomicReference<Throwable> lastError) throws InterruptedException {
        // The host is trimmed and lower-cased exactly as in resolveBootstrap, so both methods use
        // the same key.
        String normalized = StringsKt.trim(hostname, '.').toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(normalized, "toLowerCase(...)");
        CacheEntry cached = cache.get(normalized);
        if (cached != null) {
            long now = SystemClock.elapsedRealtime();
            // Expiry is compared against elapsedRealtime, which counts from boot and ignores
            // wall-clock changes, matching how expiresAt is written.
            if (cached.expiresAt <= now) cached = null;
            if (cached != null) return cached.addresses;
        }

        List<Pair<String, Function0<Dns>>> endpoints;
        // Both tasks run at once and the first success wins, so this order only decides which task
        // is submitted first.
        if (isFallback || (currentProvider instanceof DnsProvider.Google)) {
            Function0<Dns> factoryA = primaryResolver::getValue;
            Pair<String, Function0<Dns>> pairA = new Pair<>("Google", factoryA);
            Function0<Dns> factoryB = secondaryResolver::getValue;
            Pair<String, Function0<Dns>> pairB = new Pair<>("Cloudflare", factoryB);
            endpoints = CollectionsKt.listOf(pairA, pairB);
        } else {
            Function0<Dns> factoryB2 = secondaryResolver::getValue;
            Pair<String, Function0<Dns>> pairB2 = new Pair<>("Cloudflare", factoryB2);
            Function0<Dns> factoryA2 = primaryResolver::getValue;
            Pair<String, Function0<Dns>> pairA2 = new Pair<>("Google", factoryA2);
            endpoints = CollectionsKt.listOf(pairB2, pairA2);
        }

        // The completion service hands back futures in the order they finish, not the order they
        // were submitted.
        ExecutorCompletionService<ResolvedHosts> completionService = new ExecutorCompletionService<>(executor);
        ArrayList<Future<ResolvedHosts>> futures = new ArrayList<>(endpoints.size());
        for (Pair<String, Function0<Dns>> pair : endpoints) {
            String name = pair.getFirst();
            Function0<Dns> factory = pair.getSecond();
            Future<ResolvedHosts> future = completionService.submit(new HostResolveTask(factory, hostname, lastError, name));
            futures.add(future);
        }

        long startTime = System.nanoTime();
        // All polls share one 4500 ms budget. Each poll waits only for the time left until the
        // deadline, so two slow failures cannot stretch the wait beyond it.
        long timeoutNanos = TimeUnit.MILLISECONDS.toNanos(4500L);
        try {
            long deadline = timeoutNanos + startTime;
            int size = futures.size();
            // There is at most one poll per submitted task. For example, if the first task to
            // finish fails at 300 ms, get() throws and resolved is null; the loop then polls again
            // with about 4200 ms left and returns the other task's answer if it arrives in time.
            for (int i = 0; i < size; i++) {
                long remaining = deadline - System.nanoTime();
                // Once the deadline has passed, the remaining iterations do nothing and the method
                // falls through to return null.
                if (remaining > 0) {
                    Future<ResolvedHosts> future2 = completionService.poll(remaining, TimeUnit.NANOSECONDS);
                    if (future2 != null) {
                        ResolvedHosts resolved;
                        try {
                            // A task that threw surfaces here as an exception from get(). It is
                            // swallowed so the other endpoint still gets its chance.
                            resolved = future2.get();
                        } catch (Throwable th) {
                            resolved = null;
                        }
                        if (resolved != null) {
                            // The addresses are converted to a list and cached for 60 000 ms from
                            // now; the same list is returned to the caller.
                            List<InetAddress> addresses = CollectionsKt.toList(resolved.addresses);
                            cache.put(normalized, new CacheEntry(SystemClock.elapsedRealtime() + 60000L, addresses));
                            long elapsedMs = System.currentTimeMillis();
                            return addresses;
                        }
                    }
                }
            }
        } finally {
            // This runs on every exit, including the early return, so a task still running is
            // cancelled with interruption. Cancelling a future that has already finished has no
            // effect.
            Iterator<Future<ResolvedHosts>> iterator = futures.iterator();
            while (iterator.hasNext()) {
                Future<ResolvedHosts> next = iterator.next();
                next.cancel(true);
            }
        }
        // A null result, not an empty list, means no DoH answer, and lookup tests for null.
        return null;
    }

    /**
     * Resolves a hostname via direct UDP to a specific DNS server.
     */
    public static List<InetAddress> queryUdp(String hostname, String dnsServerIp) throws IOException {
        Intrinsics.checkNotNullParameter(hostname, "hostname");
        Intrinsics.checkNotNullParameter(dnsServerIp, "dnsServerIp");
        if (Build.VERSION.SDK_INT < 24) {
            throw new IOException("DNS UDP no compatible con esta versión de Android");
        }

        // The trailing dot makes the name absolute, so dnsjava appends no search domain. Trimming
        // first avoids a doubled dot when the input already ends in one.
        Name domainName = Name.fromString(StringsKt.trim(hostname, '.') + ".");
        // Type 1 and class 1 are A and IN in the DNS standard, so only IPv4 addresses are
        // requested.
        Record questionRecord = Record.newRecord(domainName, 1, 1);

        SimpleResolver resolver = new SimpleResolver(dnsServerIp);
        // The timeout is one second for the send to this one server.
        resolver.setTimeout(Duration.ofSeconds(1));

        Message query = Message.newQuery(questionRecord);
        Message response = resolver.send(query);

        // Section 1 is the answer section. Records of other types found there, such as CNAME, are
        // skipped by the loop below.
        Iterable<Record> records = response.getSection(1);
        Intrinsics.checkNotNullExpressionValue(records, "getSection(...)");

        ArrayList<InetAddress> addresses = new ArrayList<>();
        for (Object record : records) {
            Object address = record;
            ARecord aRecord = address instanceof ARecord ? (ARecord) address : null;
            InetAddress inetAddress = aRecord != null ? aRecord.getAddress() : null;
            if (inetAddress != null) addresses.add(inetAddress);
        }
        return CollectionsKt.toList(addresses);
    }

    /**
     * Resolves the known update hosts to hardcoded bootstrap addresses and caches them.
     */
    public static List<InetAddress> resolveBootstrap(String hostname) throws UnknownHostException {
        // Every other host gets an empty list, which callers read as having no fixed address.
        if (!isDohHost(hostname)) return Collections.emptyList();

        List<byte[]> ipv4Parts = CollectionsKt.listOf(
            new byte[]{104, 21, 71, (byte) 108},
            new byte[]{(byte) 172, 67, (byte) 144, 122}
        );

        ArrayList<InetAddress> addresses = new ArrayList<>(ipv4Parts.size());
        for (byte[] parts : ipv4Parts) {
            // getByAddress sends no query; it only pairs the given name with the raw four-byte
            // address.
            InetAddress address = InetAddress.getByAddress(hostname, parts);
            addresses.add(address);
        }

        String normalized = StringsKt.trim(hostname, '.').toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(normalized, "toLowerCase(...)");
        // These addresses are cached like a DoH answer, so a queryDoh for the same host within the
        // next 60 seconds returns them without a network query.
        cache.put(normalized, new CacheEntry(SystemClock.elapsedRealtime() + 60000L, addresses));

        return addresses;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is. The
        // return type exists only so callers can write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
