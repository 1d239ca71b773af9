/*
 * Resolves a VOE address into a Video by running a VoeExtractTask on the IO dispatcher with one
 * HTTP client per extractor. The client keeps its own in-memory cookie jar, follows redirects and
 * checks every network hop with validateUrl. fetchStream runs a request on that client and returns
 * the final URL with the body as UTF-8 text, rejecting failed, empty or oversized responses.
 */
package com.lanrevan.clonex.extractors;

import android.net.Uri;

import app.core.MediaHelpers;

import com.lanrevan.clonex.models.Video;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class VoeExtractor extends Extractor {
    /**
     * Captures the target of a location or location.href assignment, with or without window., in
     * either quote style, ignoring case.
     */
    public static final Regex LOCATION_PATTERN = new Regex("(?:window\\.)?\\s*location(?:\\.href)?\\s*=\\s*['\\\"]([^'\\\"]+)['\\\"]", RegexOption.IGNORE_CASE);
    public final OkHttpClient client;

    public VoeExtractor() {
        // Each extractor builds its own cookie jar and client, so cookies are never shared across
        // instances.
        List<Cookie> cookies = new ArrayList<>();
        CookieJar cookieJar = new CookieJar() {
            @Override
            public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
                for (Cookie cookie : list) {
                    // A stored cookie with the same name, domain and path is dropped first, so an
                    // already-expired incoming cookie deletes it without replacing it.
                    cookies.removeIf(c -> c.name().equals(cookie.name()) && c.domain().equals(cookie.domain()) && c.path().equals(cookie.path()));
                    if (cookie.expiresAt() > System.currentTimeMillis()) cookies.add(cookie);
                }
            }

            @Override
            public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                // Expired cookies are purged on each load, so the jar does not keep them after
                // they lapse.
                cookies.removeIf(c -> c.expiresAt() <= System.currentTimeMillis());
                List<Cookie> matching = new ArrayList<>();
                for (Cookie c : cookies) if (c.matches(url)) matching.add(c);
                return matching;
            }
        };
        OkHttpClient.Builder builder = MediaHelpers.createBaseClient();
        builder.cookieJar(cookieJar);
        builder.followRedirects(true);
        builder.followSslRedirects(true);
        // Network interceptors run once per network request, including each redirect hop, so a
        // redirect to an address isSafeUri rejects fails the call.
        builder.addNetworkInterceptor(chain -> {
            validateUrl(this, chain.request().url().toString());
            return chain.proceed(chain.request());
        });
        this.client = builder.build();
    }

    @Override
    public final String getMainUrl() {
        return "https://voe.sx/";
    }

    @Override
    public final String getName() {
        return "VOE";
    }

    @Override
    public final Object extract(String str, Continuation<? super Video> continuation) {
        // Runs the task on the IO dispatcher, so the blocking calls in fetchStream stay off the
        // caller's thread.
        return BuildersKt.withContext(Dispatchers.getIO(), new VoeExtractTask(this, str), continuation);
    }

    /**
     * j is the byte limit; the body is read fully into memory, so only a response of at most j
     * bytes becomes a String.
     */
    public final Pair<String, String> fetchStream(Request request, long j) throws IOException {
        Response response = this.client.newCall(request).execute();
        Pair<String, String> result;
        try {
            if (!response.isSuccessful()) {
                throw new IOException("VOE respondió HTTP " + response.code());
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("VOE devolvió una respuesta vacía");
            }
            // The size is checked twice: the declared length before reading, then the actual byte
            // count after.
            if (body.contentLength() > j) {
                throw new IOException("La respuesta VOE excede el límite");
            }
            byte[] f = body.bytes();
            if (f.length > j) {
                throw new IOException("La respuesta VOE excede el límite");
            }
            // The request on the response reflects followed redirects, so the first value is the
            // address actually reached.
            result = new Pair<>(response.request().url().toString(), new String(f, Charsets.UTF_8));
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(response, th);
            }
        }
        CloseableKt.closeFinally(response, null);
        return result;
    }

    /**
     * Throws IOException when MediaHelpers.isSafeUri rejects the parsed address.
     */
    public static final void validateUrl(VoeExtractor voeExtractor, String str) throws IOException {
        // Throws NullPointerException when voeExtractor is null, before any parsing.
        voeExtractor.getClass();
        Uri uri = Uri.parse(str);
        if (!MediaHelpers.isSafeUri(uri)) {
            throw new IOException("URL VOE insegura o inválida");
        }
    }
}
