/*
 * Immutable record of one HTTP proxy's endpoint, login, expiresAt value, requested country and
 * selection code, plus details of its exit address and network. The longer constructor fills
 * chosen optional fields with empty strings or null. toProxy turns host and port into a
 * java.net.Proxy. equals, hashCode and toString cover every field.
 */
package app.core;

import java.net.InetSocketAddress;
import java.net.Proxy;

import kotlin.jvm.internal.Intrinsics;

public final class ProxyCredentials {
    /**
     * The only reference field besides hosting that may be null; the constructor requires every
     * String field to be non-null.
     */
    public final ProxyConfig provider;
    public final String host;
    public final int port;
    public final String username;
    public final String password;
    public final long expiresAt;
    public final String country;
    public final String selectionCode;
    public final String exitIp;
    public final String exitCountryCode;
    public final String isp;
    public final String organization;
    /**
     * A nullable Boolean, so null stays distinct from false in equality and hashes as 0.
     */
    public final Boolean hosting;
    public final String vendor;

    public ProxyCredentials(ProxyConfig provider, String host, int port, String username, String password,
            long expiresAt, String country, String selectionCode, String exitIp, String exitCountryCode, String isp,
            String organization, Boolean hosting, String vendor) {
        // Every String argument is checked here, so the defaults constructor must substitute ""
        // rather than null for omitted strings.
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(country, "country");
        Intrinsics.checkNotNullParameter(selectionCode, "selectionCode");
        Intrinsics.checkNotNullParameter(exitIp, "exitIp");
        Intrinsics.checkNotNullParameter(exitCountryCode, "exitCountryCode");
        Intrinsics.checkNotNullParameter(isp, "isp");
        Intrinsics.checkNotNullParameter(organization, "organization");
        Intrinsics.checkNotNullParameter(vendor, "vendor");
        this.provider = provider;
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
        this.expiresAt = expiresAt;
        this.country = country;
        this.selectionCode = selectionCode;
        this.exitIp = exitIp;
        this.exitCountryCode = exitCountryCode;
        this.isp = isp;
        this.organization = organization;
        this.hosting = hosting;
        this.vendor = vendor;
    }

    // Set bits in defaults replace the matching optional argument with its default value.
    public ProxyCredentials(ProxyConfig provider, String host, int port, String username, String password,
            long expiresAt, String country, String selectionCode, String exitIp, String exitCountryCode, String isp,
            String organization, Boolean hosting, String vendor, int defaults) {
        // Only bits 0x100 to 0x2000 are read: 0x100 exitIp, 0x200 exitCountryCode, 0x400 isp,
        // 0x800 organization, 0x1000 hosting (set to null) and 0x2000 vendor. For defaults 0x300,
        // the exit IP and country code become empty while isp and the rest are kept. Lower bits
        // have no effect.
        this(provider, host, port, username, password, expiresAt, country, selectionCode,
                (defaults & 0x100) != 0 ? "" : exitIp, (defaults & 0x200) != 0 ? "" : exitCountryCode,
                (defaults & 0x400) != 0 ? "" : isp, (defaults & 0x800) != 0 ? "" : organization,
                (defaults & 0x1000) != 0 ? null : hosting, (defaults & 0x2000) != 0 ? "" : vendor);
    }

    public final Proxy toProxy() {
        // createUnresolved does no DNS lookup, so the host name is kept as given and resolved
        // later by whatever connects through the proxy.
        return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProxyCredentials)) {
            return false;
        }
        ProxyCredentials credentials = (ProxyCredentials) other;
        // The provider is compared by reference, the strings and hosting through
        // Intrinsics.areEqual, and port and expiresAt as primitives.
        if (provider != credentials.provider) {
            return false;
        }
        if (!Intrinsics.areEqual(host, credentials.host)) {
            return false;
        }
        if (port != credentials.port) {
            return false;
        }
        if (!Intrinsics.areEqual(username, credentials.username)) {
            return false;
        }
        if (!Intrinsics.areEqual(password, credentials.password)) {
            return false;
        }
        if (expiresAt != credentials.expiresAt) {
            return false;
        }
        if (!Intrinsics.areEqual(country, credentials.country)) {
            return false;
        }
        if (!Intrinsics.areEqual(selectionCode, credentials.selectionCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(exitIp, credentials.exitIp)) {
            return false;
        }
        if (!Intrinsics.areEqual(exitCountryCode, credentials.exitCountryCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(isp, credentials.isp)) {
            return false;
        }
        if (!Intrinsics.areEqual(organization, credentials.organization)) {
            return false;
        }
        if (!Intrinsics.areEqual(hosting, credentials.hosting)) {
            return false;
        }
        if (!Intrinsics.areEqual(vendor, credentials.vendor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each step is (hash + field hash) * 31 through addHash, with a null provider counting as
        // 0.
        int result = addHash(addHash((addHash((provider == null ? 0 : provider.hashCode()) * 31, host, 31) + port) * 31,
                username, 31), password, 31);
        long expiresAt = this.expiresAt;
        // expiresAt is folded as (int)(x ^ x >>> 32). For x = 0x100000002, the high word 1 XORs
        // into the low word 2, giving 3.
        int result1 = addHash(addHash(addHash(addHash(addHash(
                addHash((result + (int) (expiresAt ^ expiresAt >>> 32)) * 31, country, 31), selectionCode, 31),
                exitIp, 31), exitCountryCode, 31), isp, 31), organization, 31);
        Boolean hosting = this.hosting;
        int result2 = (result1 + (hosting == null ? 0 : hosting.hashCode())) * 31;
        // vendor is added last without a trailing multiply, which ends the chain.
        return vendor.hashCode() + result2;
    }

    @Override
    public final String toString() {
        // Lists all fourteen fields in declaration order, with finish appending vendor and the
        // closing parenthesis.
        return finish(new StringBuilder("ProxyCredentials(provider=").append(provider).append(", host=")
                .append(host).append(", port=").append(port).append(", username=").append(username)
                .append(", password=").append(password).append(", expiresAt=").append(expiresAt)
                .append(", country=").append(country).append(", selectionCode=").append(selectionCode)
                .append(", exitIp=").append(exitIp).append(", exitCountryCode=").append(exitCountryCode)
                .append(", isp=").append(isp).append(", organization=").append(organization).append(", hosting=")
                .append(hosting).append(", vendor="), vendor, ")");
    }

    /**
     * value must be non-null; every caller passes a String that the constructor has already
     * checked.
     */
    private static int addHash(int hash, Object value, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }

    private static String finish(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }
}
