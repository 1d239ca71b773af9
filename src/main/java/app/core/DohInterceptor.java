package app.core;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * The resolver DnsManager.applyDns installs on every client: each lookup goes through
 * DnsManager.lookup with the active provider (DoH first only for the update hosts).
 */
public final class DohInterceptor implements Dns {
    public final int kind;

    public DohInterceptor(int kind) {
        this.kind = kind;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return DnsManager.lookup(hostname, false);
    }
}
