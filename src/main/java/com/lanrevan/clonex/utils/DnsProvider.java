/*
 * Defines the fixed set of DNS provider singletons, each a nested subclass carrying an id, a
 * display name, a description and a list of server addresses. The private constructor keeps every
 * instance inside this class, and Companion maps stored ids back to those singletons and lists
 * them for selection. The id is what gets saved; the server list is what a resolver queries, and
 * an empty list stands for the device's own DNS.
 */
package com.lanrevan.clonex.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class DnsProvider {
    public static final Companion Companion = new Companion();

    public final String id;
    public final String name;
    public final String description;
    /**
     * Fixed-size lists from Arrays.asList, or an empty immutable list for SystemDefault; adding or
     * removing entries throws UnsupportedOperationException.
     */
    public final List<String> servers;
    /** The first server address, or the description when the provider uses the device's DNS. */
    public final String host;

    public String getId() { return id; }
    public String getDisplayName() { return name; }
    public String getDescription() { return description; }
    public List<String> getBootstrapDns() { return servers; }

    /**
     * Private, so only the nested classes below can create providers, and each exists once as its
     * INSTANCE.
     */
    private DnsProvider(String id, String displayName, String description, List<String> bootstrapDns) {
        this.id = id;
        this.name = displayName;
        this.description = description;
        this.servers = bootstrapDns;
        // Needs a non-null list; for SystemDefault the empty list makes host equal the description
        // text.
        this.host = bootstrapDns.isEmpty() ? description : bootstrapDns.get(0);
    }

    public static final class SystemDefault extends DnsProvider {
        public static final SystemDefault INSTANCE = new SystemDefault();
        private SystemDefault() {
            super("system", "Sistema (Predeterminado)", "Usa la configuración DNS del dispositivo", Collections.emptyList());
        }
    }

    public static final class Cloudflare extends DnsProvider {
        public static final Cloudflare INSTANCE = new Cloudflare();
        private Cloudflare() {
            super("cloudflare", "Cloudflare", "1.1.1.1 - Rápido y enfocado en privacidad",
                Arrays.asList(new String[]{"1.1.1.1", "1.0.0.1"}));
        }
    }

    public static final class Google extends DnsProvider {
        public static final Google INSTANCE = new Google();
        private Google() {
            super("google", "Google DNS", "8.8.8.8 - Confiable y ampliamente usado",
                Arrays.asList(new String[]{"8.8.8.8", "8.8.4.4"}));
        }
    }

    public static final class AdGuard extends DnsProvider {
        public static final AdGuard INSTANCE = new AdGuard();
        private AdGuard() {
            super("adguard", "AdGuard DNS", "94.140.14.14 - Bloquea anuncios y rastreadores",
                Arrays.asList(new String[]{"94.140.14.14", "94.140.15.15"}));
        }
    }

    public static final class Quad9 extends DnsProvider {
        public static final Quad9 INSTANCE = new Quad9();
        private Quad9() {
            super("quad9", "Quad9", "9.9.9.9 - Enfocado en seguridad, bloquea malware",
                Arrays.asList(new String[]{"9.9.9.9", "149.112.112.112"}));
        }
    }

    public static final class OpenDNS extends DnsProvider {
        public static final OpenDNS INSTANCE = new OpenDNS();
        private OpenDNS() {
            super("opendns", "OpenDNS", "208.67.222.222 - Servicio DNS de Cisco",
                Arrays.asList(new String[]{"208.67.222.222", "208.67.220.220"}));
        }
    }

    public static final class Companion {
        private Companion() {}

        public List<DnsProvider> getAllProviders() {
            // Builds a new fixed-size list on each call, with SystemDefault placed last.
            return Arrays.asList(new DnsProvider[]{Cloudflare.INSTANCE, Google.INSTANCE, AdGuard.INSTANCE, Quad9.INSTANCE, OpenDNS.INSTANCE, SystemDefault.INSTANCE});
        }

        public DnsProvider getById(String id) {
            Intrinsics.checkNotNullParameter(id, "id");
            // A switch on String compares with equals, so ids are case-sensitive: "Google" falls
            // through to the default.
            switch (id) {
                case "cloudflare": return Cloudflare.INSTANCE;
                case "google": return Google.INSTANCE;
                case "adguard": return AdGuard.INSTANCE;
                case "quad9": return Quad9.INSTANCE;
                case "opendns": return OpenDNS.INSTANCE;
                case "system": return SystemDefault.INSTANCE;
                // Unknown ids resolve to the Cloudflare singleton, so a corrupted saved value
                // selects a custom resolver rather than the system one.
                default: return Cloudflare.INSTANCE;
            }
        }
    }
}
