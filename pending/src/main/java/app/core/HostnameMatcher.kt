/*
 * Checks whether a TLS peer's leaf certificate covers the requested host name. verify takes the
 * first peer certificate and passes it to matchesHost, which picks a path by host form. IP
 * literals are compared after canonicalizeHost against the IP-address alternative names. Other
 * hosts are lower-cased, given a trailing dot, and compared with the DNS alternative names, where
 * a leading "*." may stand for one label. subjectNamesOfType supplies both paths with names of one
 * type.
 */
package app.core

import java.security.cert.CertificateParsingException
import java.security.cert.X509Certificate
import java.util.Locale
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSession

/**
 * Verifies that the host name is an acceptable match with the server's
 * authentication scheme.
 */
public object HostnameMatcher : HostnameVerifier {
    /**
     * These are the GeneralName tags that getSubjectAlternativeNames uses for dNSName (2) and
     * iPAddress (7).
     */
    private const val TYPE_DNS_NAME = 2
    private const val TYPE_IP_ADDRESS = 7

    /**
     * Returns the certificate's subject alternative names of the given type, or an
     * empty list when it has none or they cannot be parsed.
     */
    public fun subjectNamesOfType(certificate: X509Certificate, type: Int): List<String> {
        val result: MutableList<String> = ArrayList()
        try {
            // Each entry is a list of type tag and value, so short lists and other tags are
            // dropped; a parse failure yields an empty list.
            return certificate.subjectAlternativeNames?.mapNotNull { item ->
                val pair = item as? List<*> ?: return@mapNotNull null
                if (pair.size < 2 || pair[0] != type) return@mapNotNull null
                pair[1] as String?
            } ?: emptyList()
        } catch (ignored: CertificateParsingException) {
        }
        return result
    }

    public fun matchesHost(host: String, certificate: X509Certificate): Boolean {
        var host = host
        if (CertificateUtil.Companion.ipAddressPattern.matches(host)) {
            val address = CoroutineLauncher.canonicalizeHost(host)
            for (altName in subjectNamesOfType(certificate, TYPE_IP_ADDRESS)) {
                // Both sides go through the same canonicalizeHost, so the two spellings are
                // compared by its output.
                if (address == CoroutineLauncher.canonicalizeHost(altName)) {
                    return true
                }
            }
        } else {
            if (host.length == utf8Size(host).toInt()) {
                host = host.lowercase(Locale.US)
            }
            for (altName in subjectNamesOfType(certificate, TYPE_DNS_NAME)) {
                // Empty and malformed DNS names cannot be matched.
                if (host.isEmpty() || host.startsWith(".") || host.endsWith("..")) {
                    // A malformed host can match no name, so the loop stops and false is returned.
                    break
                }
                if (altName == null || altName.isEmpty() || altName.startsWith(".") || altName.endsWith("..")) {
                    continue
                }
                // The trailing dot makes "example.com" equal "example.com."; it is added only
                // once, since later passes already see the dot.
                if (!host.endsWith(".")) {
                    host += "."
                }
                var altNameCopy = altName
                if (!altNameCopy.endsWith(".")) {
                    altNameCopy += "."
                }
                // Lower case to allow case-insensitive matching
                if (altNameCopy.length == utf8Size(altNameCopy).toInt()) {
                    altNameCopy = altNameCopy.lowercase(Locale.US)
                }
                if (!altNameCopy.contains("*")) {
                    if (host == altNameCopy) {
                        return true
                    }
                } else if (altNameCopy.startsWith("*.")
                    && altNameCopy.indexOf('*', 1) == -1
                    && host.length >= altNameCopy.length
                    && "*." != altNameCopy
                ) {
                    val subAltName = altNameCopy.substring(1)

                    if (host.endsWith(subAltName)) {
                        val index = host.length - subAltName.length
                        if (index <= 0 || host.lastIndexOf('.', index - 1) == -1) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    override fun verify(host: String, session: SSLSession): Boolean {
        if (host.length == utf8Size(host).toInt()) {
            try {
                // A missing peer certificate raises SSLPeerUnverifiedException, an SSLException,
                // so verification yields false.
                val cert = session.peerCertificates[0] as X509Certificate
                return matchesHost(host, cert)
            } catch (ignored: SSLException) {
                // Will return false
            }
        }
        return false
    }
}
