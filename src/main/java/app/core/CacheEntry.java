package app.core;

import java.net.InetAddress;
import java.util.List;

/** One cached DNS answer of DnsManager: the addresses and the elapsedRealtime at which they expire. */
public final class CacheEntry {
    public final long expiresAt;
    public final List<InetAddress> addresses;

    public CacheEntry(long expiresAt, List<InetAddress> addresses) {
        this.expiresAt = expiresAt;
        this.addresses = addresses;
    }
}
