/*
 * Builds the app's shared services on demand, each static constant holding an id that create2
 * switches on to pick one recipe. Most branches assemble an HTTP client from a ClientBuilder,
 * varying proxy, interceptors, redirects, cookies, DNS and timeouts, and some wrap that client in
 * a generated API service. Other branches return a database DAO, a certificate pinner, a device
 * key pair, DNS resolvers, the ordered list of stream sources, a fixed byte array or a device
 * resource level. Every call runs its branch again, so client-building branches produce a new
 * client each time, while branch 1 and the resolver branches read shared static state.
 */
package app.core;

import android.content.Context;
import android.os.Build;

import com.lanrevan.clonex.MyApplication;
import com.lanrevan.clonex.database.ArCacheDatabase;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class ServiceFactory2 extends LambdaBase implements ValueFactory {

    /**
     * Each constant passes arity 0 and the id that create2 switches on, so changing an id here
     * silently changes what that constant produces.
     */
    public static final ServiceFactory2 PREFERENCES = new ServiceFactory2(0, 0);
    public static final ServiceFactory2 ARCACHE_DATABASE = new ServiceFactory2(0, 1);
    public static final ServiceFactory2 HTTP_CLIENT = new ServiceFactory2(0, 2);
    public static final ServiceFactory2 HTTP_CLIENT_BACKUP = new ServiceFactory2(0, 3);
    public static final ServiceFactory2 SLOW_HTTP_CLIENT = new ServiceFactory2(0, 4);
    public static final ServiceFactory2 HTTP_CLIENT_CLEARNET = new ServiceFactory2(0, 5);
    public static final ServiceFactory2 SPORTS_STREAM_PROVIDER = new ServiceFactory2(0, 6);
    public static final ServiceFactory2 CERTIFICATE_PINNER = new ServiceFactory2(0, 7);
    public static final ServiceFactory2 TRUST_MANAGER = new ServiceFactory2(0, 8);
    public static final ServiceFactory2 CLOUDFLARE_DNS = new ServiceFactory2(0, 9);
    public static final ServiceFactory2 GOOGLE_DNS = new ServiceFactory2(0, 10);
    public static final ServiceFactory2 DNS_BOOTSTRAP_A = new ServiceFactory2(0, 11);
    public static final ServiceFactory2 DNS_BOOTSTRAP_B = new ServiceFactory2(0, 12);
    public static final ServiceFactory2 DNS_FALLBACK_B = new ServiceFactory2(0, 13);
    public static final ServiceFactory2 DNS_FALLBACK_A = new ServiceFactory2(0, 14);
    public static final ServiceFactory2 INTERCEPTOR_LIST = new ServiceFactory2(0, 15);
    public static final ServiceFactory2 CACHED_CLIENT = new ServiceFactory2(0, 16);
    public static final ServiceFactory2 NULL_VALUE = new ServiceFactory2(0, 17);
    public static final ServiceFactory2 FLAG_A = new ServiceFactory2(0, 18);
    public static final ServiceFactory2 FLAG_B = new ServiceFactory2(0, 19);
    public static final ServiceFactory2 UNIT_VALUE = new ServiceFactory2(0, 20);
    public static final ServiceFactory2 KEY_BYTES = new ServiceFactory2(0, 21);
    public static final ServiceFactory2 TIMEOUT_CLIENT = new ServiceFactory2(0, 22);
    public static final ServiceFactory2 SUBTITLE_API = new ServiceFactory2(0, 23);
    public static final ServiceFactory2 CLIENT_WITH_COOKIES = new ServiceFactory2(0, 24);
    public static final ServiceFactory2 PELIS_API = new ServiceFactory2(0, 25);
    public static final ServiceFactory2 DEVICE_CLASS = new ServiceFactory2(0, 26);
    public static final ServiceFactory2 CLIENT_CHAIN = new ServiceFactory2(0, 27);
    public static final ServiceFactory2 SIZED_SIX = new ServiceFactory2(0, 28);
    public static final ServiceFactory2 SIZED_FOUR = new ServiceFactory2(0, 29);

    /**
     * Ids 0 to 28 each have their own case; 29 and any other value fall to the default branch.
     */
    public final int id;

    /**
     * Arity goes to LambdaBase; every constant in this class passes 0.
     */
    public ServiceFactory2(int arity, int id) {
        super(arity);
        this.id = id;
    }

    @Override
    public final Object create2() {
        switch (this.id) {
            case 0:
                return AppHelper.createApiClient(true);
            case 1: {
                // Double-checked locking on the versionInfo monitor: the unlocked read makes later
                // calls cheap, and the second read inside the lock stops two threads from both
                // building the database.
                AppHelper lockOwner = ArCacheDatabase.versionInfo;
                MyApplication myApplication = MyApplication.instance;
                Context context = ContextHolder.get();
                ArCacheDatabase arCacheDatabase = ArCacheDatabase.instance;
                if (arCacheDatabase == null) {
                    synchronized (lockOwner) {
                        arCacheDatabase = ArCacheDatabase.instance;
                        if (arCacheDatabase == null) {
                            // The application context is used, so the long-lived singleton does
                            // not keep the particular context handed out by ContextHolder.
                            Context applicationContext = context.getApplicationContext();
                            DatabaseBuilder builder = FlowAwait.databaseBuilder(applicationContext, ArCacheDatabase.class, "ar_cache.db");
                            // The 1-to-2 migration is added before build(), since the built
                            // database takes its setup from the builder.
                            builder.addMigrations(ArCacheDatabase.MIGRATION_1_2);
                            BaseDatabase database = builder.build();
                            // Publishing the instance here lets every later call skip the lock;
                            // the local copy is what this call returns the DAO from.
                            ArCacheDatabase.instance = (ArCacheDatabase) database;
                            arCacheDatabase = (ArCacheDatabase) database;
                        }
                    }
                }
                return arCacheDatabase.getArCacheDao();
            }
            case 2: {
                // Direct client with no proxy, 15 s connect and 20 s read timeouts; cases 3, 5, 24
                // and 27 start from this same recipe.
                ClientBuilder builder = new ClientBuilder();
                builder.proxy(Proxy.NO_PROXY);
                builder.proxyAuthenticator(SessionFactory.DEFAULT);
                builder.interceptors.add(Interceptors.APPLICATION);
                builder.networkInterceptors.add(Interceptors.NETWORK);
                HttpInterceptor retryInterceptor = MediaHelpers.retryInterceptor;
                // The lists are filtered before the retry interceptor is appended, so
                // retryInterceptor never passes through ProviderFilter and always ends up last in
                // both lists.
                CollectionHelpers.filterInPlace(builder.interceptors, ProviderFilter.FOR_INTERCEPTORS);
                CollectionHelpers.filterInPlace(builder.networkInterceptors, ProviderFilter.FOR_NETWORK_INTERCEPTORS);
                builder.interceptors.add(retryInterceptor);
                builder.networkInterceptors.add(retryInterceptor);
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.connectTimeout(15L, timeUnit);
                builder.readTimeout(20L, timeUnit);
                return new HttpClient2(builder);
            }
            case 3: {
                // Same recipe as case 2, built again as a separate client.
                ClientBuilder builder = new ClientBuilder();
                builder.proxy(Proxy.NO_PROXY);
                builder.proxyAuthenticator(SessionFactory.DEFAULT);
                builder.interceptors.add(Interceptors.APPLICATION);
                builder.networkInterceptors.add(Interceptors.NETWORK);
                HttpInterceptor retryInterceptor = MediaHelpers.retryInterceptor;
                CollectionHelpers.filterInPlace(builder.interceptors, ProviderFilter.FOR_INTERCEPTORS);
                CollectionHelpers.filterInPlace(builder.networkInterceptors, ProviderFilter.FOR_NETWORK_INTERCEPTORS);
                builder.interceptors.add(retryInterceptor);
                builder.networkInterceptors.add(retryInterceptor);
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.connectTimeout(15L, timeUnit);
                builder.readTimeout(20L, timeUnit);
                return new HttpClient2(builder);
            }
            case 4: {
                // Starts from the NetworkConfig builder and only sets longer timeouts, 20 s
                // connect and 30 s read, adding no interceptors of its own.
                ClientBuilder builder = NetworkConfig.newClientBuilder();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.connectTimeout(20L, timeUnit);
                builder.readTimeout(30L, timeUnit);
                return new HttpClient2(builder);
            }
            case 5: {
                ClientBuilder builder = new ClientBuilder();
                builder.proxy(Proxy.NO_PROXY);
                builder.proxyAuthenticator(SessionFactory.DEFAULT);
                builder.interceptors.add(Interceptors.APPLICATION);
                builder.networkInterceptors.add(Interceptors.NETWORK);
                HttpInterceptor retryInterceptor = MediaHelpers.retryInterceptor;
                CollectionHelpers.filterInPlace(builder.interceptors, ProviderFilter.FOR_INTERCEPTORS);
                CollectionHelpers.filterInPlace(builder.networkInterceptors, ProviderFilter.FOR_NETWORK_INTERCEPTORS);
                builder.interceptors.add(retryInterceptor);
                builder.networkInterceptors.add(retryInterceptor);
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.connectTimeout(15L, timeUnit);
                builder.readTimeout(20L, timeUnit);
                return new HttpClient2(builder);
            }
            case 6:
                return new SportsStreamProvider();
            case 7: {
                // Each host pattern in pinnedHosts gets both pins, so n patterns yield 2n CertPin
                // entries, for example 3 patterns give 6; toSet collapses any duplicate pattern
                // and pin pairs.
                ArrayList pins = new ArrayList();
                Iterator iterator = ((ArrayList) NetworkConfig.pinnedHosts).iterator();
                while (iterator.hasNext()) {
                    String pattern = (String) iterator.next();
                    for (String pin : new String[]{"sha256/qBRjZmOmkSNJL0p70zek7odSIzqs/muR4Jk9xYyCP+E="}) {
                        pins.add(new CertPin(pattern, pin));
                    }
                    for (String pin : new String[]{"sha256/bDi02Jb82ljEGqWtezobfV2EW12LjZtUXEWrA3GY3Tw="}) {
                        pins.add(new CertPin(pattern, pin));
                    }
                }
                return new CertPinner(CollectionUtils.toSet(pins), null);
            }
            case 8: {
                DeviceKeyPair keyPair;
                // From API 23 the keystore pair is tried first and any Throwable falls back to
                // loadOrCreateKeyPair, which is also the only path below API 23.
                if (Build.VERSION.SDK_INT >= 23) {
                    try {
                        keyPair = DeviceKeys.loadKeyStoreKeyPair();
                    } catch (Throwable e) {
                        keyPair = DeviceKeys.loadOrCreateKeyPair();
                    }
                } else {
                    keyPair = DeviceKeys.loadOrCreateKeyPair();
                }
                return keyPair;
            }
            case 9:
                // Each DNS client is built from a query endpoint plus two literal IPv4 addresses
                // passed alongside it.
                return DnsManager.buildClient("https://cloudflare-dns.com/dns-query", "1.1.1.1", "1.0.0.1");
            case 10:
                return DnsManager.buildClient("https://dns.google/dns-query", "8.8.8.8", "8.8.4.4");
            case 11:
                // Ids 11 and 14 both return the primary resolver and ids 12 and 13 the secondary
                // one, so the A and B suffixes point to opposite resolvers in the bootstrap and
                // fallback constants.
                return (HostResolver) DnsManager.primaryResolver.getValue();
            case 12:
                return (HostResolver) DnsManager.secondaryResolver.getValue();
            case 13:
                return (HostResolver) DnsManager.secondaryResolver.getValue();
            case 14:
                return (HostResolver) DnsManager.primaryResolver.getValue();
            case 15:
                // The list keeps this exact order; several classes appear more than once with
                // different int arguments, and each call builds fresh instances.
                return CollectionsKt2.listOf(new StreamSource[]{new StreamResolver4(1), new VideoSourceProvider(0), new VideoSourceProvider(1), new PairedSource(0), new VoeExtractor(), new StreamResolver4(3), new StreamResolver4(5), new DirectSource(), new StreamResolver4(6), new SimpleSource(), new TwinSource(0), new TwinSource(1), new StreamResolver4(0), new SiteExtractor(0), new StreamResolver4(7), new StandardSource(), new DefaultSource(), new StreamResolver4(4), new StreamResolver4(8), new StreamProvider(0), new SiteExtractor(1), new StreamResolver4(2), new PairedSource(1), new MultiModeSource(0), new SiteExtractor(2), new SportsStreamProvider(), new StreamResolver4(11), new StaticSource(), new FixedSource(), new MultiModeSource(3), new MultiModeSource(1), new PlainSource(), new MultiModeSource(2), new StreamProvider(1), new YouTubeExtractor(), new BasicSource(), new StreamResolver4(10)});
            case 16: {
                ProxyManager.INSTANCE.getClass();
                // Starts from ConnectionType's builder instead of a direct one, follows redirects,
                // applies DnsManager's DNS and appends ResponseBuffer(6) after the retry
                // interceptor, with short 8 s read and 6 s connect timeouts.
                ClientBuilder builder = ConnectionType.clientBuilder();
                builder.interceptors.add(Interceptors.APPLICATION);
                builder.networkInterceptors.add(Interceptors.NETWORK);
                HttpInterceptor retryInterceptor = MediaHelpers.retryInterceptor;
                CollectionHelpers.filterInPlace(builder.interceptors, ProviderFilter.FOR_INTERCEPTORS);
                CollectionHelpers.filterInPlace(builder.networkInterceptors, ProviderFilter.FOR_NETWORK_INTERCEPTORS);
                builder.interceptors.add(retryInterceptor);
                builder.networkInterceptors.add(retryInterceptor);
                builder.followRedirects = true;
                builder.followSslRedirects = true;
                DnsManager.applyDns(builder);
                builder.interceptors.add(new ResponseBuffer(6));
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.readTimeout(8L, timeUnit);
                builder.connectTimeout(6L, timeUnit);
                return new HttpClient2(builder);
            }
            case 17:
                // Id 17 deliberately yields null, so callers of NULL_VALUE receive null.
                return null;
            case 18:
                return UpdateManager.buildClient(false, true);
            case 19:
                return UpdateManager.buildClient(false, false);
            case 20:
                return UnitValue.INSTANCE;
            case 21: {
                // The 16 bytes are filled by copying the first array into positions 0 to 7 and the
                // second into 8 to 15; each int is narrowed by the byte cast, keeping only its low
                // 8 bits.
                byte[] keyBytes = new byte[16];
                int[] firstHalf = {0, 0, 0, 0, 0, 0, 0, 0};
                int[] secondHalf = {0, 0, 0, 0, 0, 0, 0, 0};
                for (int index = 0; index < 16; index++) {
                    if (index < 8) {
                        keyBytes[index] = (byte) firstHalf[index];
                    } else {
                        keyBytes[index] = (byte) secondHalf[index - 8];
                    }
                }
                return keyBytes;
            }
            case 22:
                // Wraps MediaHelpers' timeout builder unchanged.
                return new HttpClient2(MediaHelpers.createTimeoutClient());
            case 23: {
                // The subtitle service runs on the timeout builder plus ResponseBuffer(10), with a
                // JSON converter, and is returned as a SearchService proxy.
                ClientBuilder builder = MediaHelpers.createTimeoutClient();
                builder.interceptors.add(new ResponseBuffer(10));
                HttpClient2 httpClient = new HttpClient2(builder);
                ItemDao itemDao = MediaHelpers.createPooledClient();
                itemDao.baseUrl("https://rest.opensubtitles.org/");
                itemDao.client = httpClient;
                ((ArrayList) itemDao.converterFactories).add(JsonConverterFactory.create());
                Object service = itemDao.build().create(SearchService.class);
                return (SearchService) service;
            }
            case 24: {
                // Same as case 2 but follows redirects, uses the cookie jar shared through
                // DefaultProvider and applies DnsManager's DNS, so cookies are shared with any
                // other client holding that jar.
                ClientBuilder builder = new ClientBuilder();
                builder.proxy(Proxy.NO_PROXY);
                builder.proxyAuthenticator(SessionFactory.DEFAULT);
                builder.interceptors.add(Interceptors.APPLICATION);
                builder.networkInterceptors.add(Interceptors.NETWORK);
                HttpInterceptor retryInterceptor = MediaHelpers.retryInterceptor;
                CollectionHelpers.filterInPlace(builder.interceptors, ProviderFilter.FOR_INTERCEPTORS);
                CollectionHelpers.filterInPlace(builder.networkInterceptors, ProviderFilter.FOR_NETWORK_INTERCEPTORS);
                builder.interceptors.add(retryInterceptor);
                builder.networkInterceptors.add(retryInterceptor);
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.connectTimeout(15L, timeUnit);
                builder.readTimeout(20L, timeUnit);
                builder.followRedirects = true;
                builder.followSslRedirects = true;
                CookieStorage cookieJar = DefaultProvider.cookieJar;
                builder.cookieJar = cookieJar;
                DnsManager.applyDns(builder);
                return new HttpClient2(builder);
            }
            case 25: {
                ProxyManager.INSTANCE.getClass();
                // Same base as case 16; a still-valid primary proxy is applied, then
                // ResponseBuffer(12) and 30 s timeouts, before the client is wrapped in a
                // PelisService.
                ClientBuilder builder = ConnectionType.clientBuilder();
                builder.interceptors.add(Interceptors.APPLICATION);
                builder.networkInterceptors.add(Interceptors.NETWORK);
                HttpInterceptor retryInterceptor = MediaHelpers.retryInterceptor;
                CollectionHelpers.filterInPlace(builder.interceptors, ProviderFilter.FOR_INTERCEPTORS);
                CollectionHelpers.filterInPlace(builder.networkInterceptors, ProviderFilter.FOR_NETWORK_INTERCEPTORS);
                builder.interceptors.add(retryInterceptor);
                builder.networkInterceptors.add(retryInterceptor);
                // Route through the primary proxy unless it expires within the next 90 seconds
                ProxyCredentials proxyCredentials = ProxyManager.primaryProxy;
                if (proxyCredentials != null) {
                    // With now at 1,000,000 ms, credentials expiring at 1,090,000 are dropped
                    // because the test uses <=, while 1,090,001 is kept; dropped credentials leave
                    // whatever proxy ConnectionType's builder already set.
                    if (proxyCredentials.expiresAt <= System.currentTimeMillis() + 90000) {
                        proxyCredentials = null;
                    }
                    // Checked again because the expiry test above may just have cleared the
                    // credentials.
                    if (proxyCredentials != null) {
                        builder.proxy(proxyCredentials.toProxy());
                        builder.proxyAuthenticator(new CredentialsAuthenticator(proxyCredentials, 0));
                    }
                }
                builder.followRedirects = true;
                builder.followSslRedirects = true;
                DnsManager.applyDns(builder);
                builder.interceptors.add(new ResponseBuffer(12));
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.readTimeout(30L, timeUnit);
                builder.connectTimeout(30L, timeUnit);
                HttpClient2 httpClient = new HttpClient2(builder);
                ItemDao itemDao = new ItemDao(12);
                ContinuationOwner.INSTANCE.getClass();
                itemDao.baseUrl("https://pelisplus.to");
                ((ArrayList) itemDao.converterFactories).add(new ConverterFactory2(1));
                itemDao.client = httpClient;
                return (PelisService) itemDao.build().create(PelisService.class);
            }
            case 26: {
                // Each Build string may be null and becomes "" before lowercasing with
                // Locale.ROOT, so the substring checks do not depend on the device's default
                // locale. For example, API 30 with hardware "RK3229" lowercases to "rk3229", which
                // contains "rk322", giving LOW_RESOURCE; any API level of 25 or lower gives
                // LOW_RESOURCE regardless.
                String model = Build.MODEL;
                if (model == null) {
                    model = "";
                }
                Locale locale = Locale.ROOT;
                String modelLower = model.toLowerCase(locale);
                String device = Build.DEVICE;
                if (device == null) {
                    device = "";
                }
                String deviceLower = device.toLowerCase(locale);
                String hardware = Build.HARDWARE;
                if (hardware == null) {
                    hardware = "";
                }
                String hardwareLower = hardware.toLowerCase(locale);
                String manufacturer = Build.MANUFACTURER;
                String manufacturerLower = (manufacturer != null ? manufacturer : "").toLowerCase(locale);
                // Old SDKs and Rockchip RK322x boards are treated as low-resource devices
                return (Build.VERSION.SDK_INT <= 25 || StringUtils.contains(modelLower, "rk322", false) || StringUtils.contains(deviceLower, "rk322", false) || StringUtils.contains(hardwareLower, "rk322", false) || StringUtils.contains(manufacturerLower, "rockchip", false)) ? MemoryPressureLevel.LOW_RESOURCE : MemoryPressureLevel.NORMAL;
            }
            case 27: {
                // Same as case 24 without the shared cookie jar.
                ClientBuilder builder = new ClientBuilder();
                builder.proxy(Proxy.NO_PROXY);
                builder.proxyAuthenticator(SessionFactory.DEFAULT);
                builder.interceptors.add(Interceptors.APPLICATION);
                builder.networkInterceptors.add(Interceptors.NETWORK);
                HttpInterceptor retryInterceptor = MediaHelpers.retryInterceptor;
                CollectionHelpers.filterInPlace(builder.interceptors, ProviderFilter.FOR_INTERCEPTORS);
                CollectionHelpers.filterInPlace(builder.networkInterceptors, ProviderFilter.FOR_NETWORK_INTERCEPTORS);
                builder.interceptors.add(retryInterceptor);
                builder.networkInterceptors.add(retryInterceptor);
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.connectTimeout(15L, timeUnit);
                builder.readTimeout(20L, timeUnit);
                builder.followRedirects = true;
                builder.followSslRedirects = true;
                DnsManager.applyDns(builder);
                return new HttpClient2(builder);
            }
            case 28:
                // Id 28 asks for size 6, while the default, reached by SIZED_FOUR's id 29, asks
                // for size 4.
                return SizedProvider.create(6, false);
            default:
                return SizedProvider.create(4, false);
        }
    }
}
