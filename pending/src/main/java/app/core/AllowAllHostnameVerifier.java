/*
 * Exposes one shared instance of this ConscryptHostnameVerifier implementation through INSTANCE.
 */
package app.core;

import org.conscrypt.ConscryptHostnameVerifier;

public final class AllowAllHostnameVerifier implements ConscryptHostnameVerifier {
    public static final AllowAllHostnameVerifier INSTANCE = new AllowAllHostnameVerifier();
}
