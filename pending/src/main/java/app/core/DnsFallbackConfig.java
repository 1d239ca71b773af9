/*
 * Passes three configuration keys to the base class when load is called: the fallback server key,
 * then search, then ndots.
 */
package app.core;

public class DnsFallbackConfig extends DnsConfigBase {
    public static final String NDOTS_KEY = "dns.fallback.ndots";
    public static final String SEARCH_KEY = "dns.fallback.search";
    public static final String SERVER_KEY = "dns.fallback.server";

    @Override
    public void load() {
        setKeys(SERVER_KEY, SEARCH_KEY, NDOTS_KEY);
    }
}
