package app.core;

import android.net.Uri;

import java.io.IOException;

import app.core.Hh;
import app.core.I60;
import app.core.J60;
import app.core.NV;
import app.core.OV;
import app.core.dd;
import app.core.eG;
import app.core.j80;
import app.core.jn;
import app.core.k70;
import app.core.l80;
import app.core.z9;

public final class VoeExtractor extends Extractor2 {
    /**
     * Captures the target of a location or location.href assignment, with or without window., in
     * either quote style, ignoring case.
     */
    public static final I60 LOCATION_PATTERN = new I60("(?:window\\.)?\\s*location(?:\\.href)?\\s*=\\s*['\\\"]([^'\\\"]+)['\\\"]", J60.IGNORE_CASE);
    public final OV client;

    public VoeExtractor() {
        // Each extractor builds its own cookie jar and client, so cookies are never shared across
        // instances.
        InMemoryCookieJar cookieJar = new InMemoryCookieJar(6);
        NV builder = MediaHelpers.newClientBuilder();
        builder.j = cookieJar;
        builder.h = true;
        builder.i = true;
        this.client = new OV(builder);
    }

    @Override
    public final String getBaseUrl() {
        return "https://voe.sx/";
    }

    @Override
    public final String getName() {
        return "VOE";
    }

    @Override
    public final Object extract(String str, Hh continuation) {
        return eG.J(jn.b, new VoeExtractTask(this, str, null), continuation);
    }

    public final ValuePair fetchStream(k70 request, long j) throws IOException {
        j80 response = this.client.c(request).g();
        ValuePair result;
        try {
            if (!response.p()) {
                throw new IOException("VOE respondió HTTP " + response.o_3);
            }
            l80 body = response.r;
            if (body == null) {
                throw new IOException("VOE devolvió una respuesta vacía");
            }
            // The size is checked twice: the declared length before reading, then the actual byte
            // count after.
            if (body.i() > j) {
                throw new IOException("La respuesta VOE excede el límite");
            }
            byte[] f = body.f();
            if (f.length > j) {
                throw new IOException("La respuesta VOE excede el límite");
            }
            result = new ValuePair(response.l.a.i, new String(f, dd.a));
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                z9.g(response, th);
            }
        }
        z9.g(response, null);
        return result;
    }

    /**
     * Throws IOException when MediaHelpers.isSafeUri rejects the parsed address.
     */
    public static final void validateUrl(VoeExtractor voeExtractor, String str) throws IOException {
        voeExtractor.getClass();
        Uri uri = Uri.parse(str);
        if (!MediaHelpers.isSafeUri(uri)) {
            throw new IOException("URL VOE insegura o inválida");
        }
    }
}
