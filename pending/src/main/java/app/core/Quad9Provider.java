/*
 * Defines one DNS provider entry, QUAD9, with id "quad9", a display name, a description, and two
 * server addresses listed in order.
 */
package app.core;

import java.util.List;

public final class Quad9Provider extends DnsProvider {

   public static final Quad9Provider QUAD9 =
           new Quad9Provider("quad9", "Quad9", "9.9.9.9 - Enfocado en seguridad, bloquea malware",
              CollectionUtils.listOf(new String[]{ "9.9.9.9", "149.112.112.112" }));

   public Quad9Provider(String id, String displayName, String description, List servers) {
      super(id, displayName, description, servers);
   }
}
