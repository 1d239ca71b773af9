package app.core;

import java.net.InetAddress;
import java.util.List;

/** The answer of one DNS-over-HTTPS endpoint (by name) in DnsManager's race. */
public final class ResolvedHosts {
    public final String name;
    public final List<InetAddress> addresses;

    public ResolvedHosts(String name, List<InetAddress> addresses) {
        this.name = name;
        this.addresses = addresses;
    }
}
