package app.core;

import java.net.Proxy;

/** A site client's first settings: a direct connection, as RumbleHlsExtractor's client has. */
public final class ClientSetup {
    private ClientSetup() {
    }

    public static void configure(HttpClientBuilder builder) {
        builder.proxy(Proxy.NO_PROXY);
    }
}
