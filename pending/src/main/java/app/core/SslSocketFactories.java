/*
 * Builds TLS socket factories, each paired with its trust manager, and applies one of two lazily
 * built configurations to a client builder. createSocketFactory wraps the lazily loaded system
 * trust manager in a wrapper chosen by API level and passes the alternate flag through. It then
 * initializes a TLS SSLContext with that single trust manager.
 */
package app.core;

import android.os.Build;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class SslSocketFactories {
    /**
     * Each LazyValue computes its value on the first getValue() call and reuses it after that.
     */
    public static final LazyValue systemTrustManager = new LazyValue(TlsClientFactory.SYSTEM_TRUST_MANAGER);
    public static final LazyValue standardTrustConfig = new LazyValue(TlsClientFactory.PLAIN_HTTP_CLIENT);
    public static final LazyValue alternateTrustConfig = new LazyValue(TlsClientFactory.LOOSE_HTTP_CLIENT);

    public static final TlsMode createSocketFactory(boolean alternate) throws KeyManagementException, NoSuchAlgorithmException {
        X509TrustManager trustManager;
        int sdkInt = Build.VERSION.SDK_INT;
        LazyValue lazyValue = systemTrustManager;
        // API 24 and newer use a different trust manager wrapper
        if (sdkInt >= 24) {
            trustManager = new NougatTrustManager((X509TrustManager) lazyValue.getValue(), alternate);
        } else {
            trustManager = new TimeTolerantTrustManager((X509TrustManager) lazyValue.getValue(), alternate);
        }
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // A null key-manager array leaves key managers to the provider's defaults.
        sslContext.init(null, new X509TrustManager[]{trustManager}, new SecureRandom());
        SSLSocketFactory socketFactory = sslContext.getSocketFactory();
        // The factory and trust manager are returned together because useTls takes both.
        return new TlsMode(socketFactory, trustManager);
    }

    public static void applyTlsConfig(ClientBuilder clientBuilder, boolean alternate) {
        TlsMode tlsMode;
        if (alternate) {
            // The cached mode is shared by every builder configured with the same flag.
            tlsMode = (TlsMode) alternateTrustConfig.getValue();
        } else {
            tlsMode = (TlsMode) standardTrustConfig.getValue();
        }
        clientBuilder.useTls(tlsMode.socketFactory, tlsMode.trustManager);
        // Each call adds one more interceptor, so applying the config twice to the same builder
        // adds two.
        clientBuilder.interceptors.add(new ResponseBuffer(16));
    }
}
