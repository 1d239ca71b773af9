/*
 * Configures TLS application-protocol negotiation through the SSLParameters and SSLSocket methods
 * of Java 9 and later. A static initializer decides ALPN_SUPPORTED once per class load, from the
 * specification version when it parses to an integer and otherwise by probing for
 * getApplicationProtocol. configureTlsExtensions advertises the requested protocols except
 * HTTP/1.0, and getSelectedProtocol reads the negotiated one back, mapping "none" to null.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class Jdk9Platform extends Platform {
    public static final boolean ALPN_SUPPORTED;

    static {
        boolean atLeastJava9;
        Integer version;
        String property = System.getProperty("java.specification.version");
        if (property != null) {
            // A missing property or a value that NumberParser cannot turn into an integer leaves
            // version null and sends the decision to the reflection probe below.
            version = NumberParser.toIntOrNull(property);
        } else {
            version = null;
        }
        boolean supported = false;
        if (version != null) {
            if (version.intValue() >= 9) {
                atLeastJava9 = true;
            } else {
                atLeastJava9 = false;
            }
            supported = atLeastJava9;
        } else {
            try {
                // The method exists only on runtimes with the ALPN API; NoSuchMethodException
                // leaves supported false.
                SSLSocket.class.getMethod("getApplicationProtocol", (Class[]) null);
                supported = true;
            } catch (NoSuchMethodException e) {
            }
        }
        ALPN_SUPPORTED = supported;
    }

    @Override
    public final void configureTlsExtensions(SSLSocket socket, String hostname, List protocols) {
        boolean keep;
        Intrinsics.checkNotNullParameter(protocols, "protocols");
        SSLParameters sslParameters = socket.getSSLParameters();
        ArrayList arrayList = new ArrayList();
        for (Object element : protocols) {
            Protocol next = (Protocol) element;
            Protocol protocol = Protocol.HTTP_1_0;
            // HTTP_1_0 is dropped so it is never advertised, and the remaining protocols keep
            // their given order.
            if (next != protocol) {
                keep = true;
            } else {
                keep = false;
            }
            if (keep) {
                arrayList.add(next);
            }
        }
        ArrayList arrayList2 = new ArrayList(IterableUtilsKt.collectionSizeOrDefault(arrayList, 10));
        for (Object protocol2 : arrayList) {
            arrayList2.add(((Protocol) protocol2).protocol);
        }
        sslParameters.setApplicationProtocols((String[]) arrayList2.toArray(new String[0]));
        // getSSLParameters returns a copy, so the edited parameters take effect only once they are
        // set back on the socket.
        socket.setSSLParameters(sslParameters);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        String selected = null;
        try {
            String applicationProtocol = socket.getApplicationProtocol();
            // A null or empty result means nothing was negotiated and yields null;
            // UnsupportedOperationException from the socket also yields null.
            if (!(applicationProtocol == null ? true : Intrinsics.areEqual(applicationProtocol, ""))) {
                selected = applicationProtocol;
            }
        } catch (UnsupportedOperationException e) {
        }
        return selected;
    }

    public Jdk9Platform() {
        super(0);
    }
}
