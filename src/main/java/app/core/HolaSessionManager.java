/*
 * Client for a remote tunnel service built on OkHttp. initSession posts a login request and stores
 * the returned session key in SharedPreferences. fetchTunnels posts a query with a user id and
 * session key, then turns the JSON into a shuffled list of TunnelServer entries that share one
 * port, credential pair and expiry. Every call passes through requestBodyText, which checks HTTP
 * status and empty bodies, and requestTunnelJson, which parses the result. Failures surface as
 * IOException with Spanish messages and are rethrown unchecked through sneakyThrow.
 */
package app.core;

import android.content.SharedPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONObject;

public final class HolaSessionManager {
    public final SharedPreferences prefs;
    public final OkHttpClient directClient;

    public HolaSessionManager(final SharedPreferences prefs, final OkHttpClient directClient) {
        Intrinsics.checkNotNullParameter(directClient, "directClient");
        this.prefs = prefs;
        this.directClient = directClient;
    }

    public JSONObject requestTunnelJson(final Request request, final Long timeoutMs) throws IOException {
        final String responseBody = requestBodyText(request, timeoutMs);
        Object jsonResult;
        try {
            // A parse failure is captured as a failure value and replaced by one generic
            // IOException, so the original cause is not attached.
            jsonResult = new JSONObject(responseBody);
        } catch (final Throwable throwable) {
            jsonResult = ResultKt.createFailure(throwable);
        }

        if (jsonResult instanceof JSONObject) {
            return (JSONObject) jsonResult;
        } else {
            throw new IOException("Hola devolvió una respuesta inválida");
        }
    }

    public String requestBodyText(final Request request, final Long timeoutMs) {
        try {
            // Each call uses a client derived from directClient with a 20-second whole-call
            // timeout.
            final OkHttpClient.Builder builder = this.directClient.newBuilder();
            builder.callTimeout(20L, TimeUnit.SECONDS);
            final OkHttpClient timeoutClient = builder.build();
            final Response response = CallTimeouts.execute(timeoutClient, request, timeoutMs);
            String body;
            try {
                final ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    body = responseBody.string();
                } else {
                    body = null;
                }

                // A missing body becomes "", so a non-2xx status is reported with its code before
                // the blank-body check runs.
                if (body == null) {
                    body = "";
                }

                if (!response.isSuccessful()) {
                    throw new IOException("Hola respondió HTTP " + response.code());
                }

                if (StringsKt.isBlank(body)) {
                    throw new IOException("Hola devolvió una respuesta vacía");
                }
            } catch (final Throwable responseThrowable) {
                try {
                    throw responseThrowable;
                } finally {
                    // On failure the response is closed with the throwable passed in, so an error
                    // from closing is added to it as suppressed rather than replacing it.
                    CloseableKt.closeFinally(response, responseThrowable);
                }
            }
            CloseableKt.closeFinally(response, null);
            return body;
        } catch (final Throwable throwable) {
            // Rethrows the original throwable unchanged, including checked IOExceptions, without
            // wrapping.
            throw sneakyThrow(throwable);
        }
    }

    public List fetchTunnels(
        final String userId,
        final String sessionKey,
        final String userAgent,
        final String country,
        final Long timeoutMs
    ) {
        try {
            final HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("https").host("client.hola.org").addPathSegments("client_cgi/zgettunnels");
            // The base URL is built first, then reopened so query parameters can be appended.
            final HttpUrl.Builder httpUrlBuilder = builder.build().newBuilder();

            final Locale usteds = Locale.US;
            // Locale.US keeps the lowercase conversion free of locale-specific rules such as the
            // Turkish dotless i.
            final String countryCode = country.toLowerCase(
                usteds
            );
            httpUrlBuilder.addQueryParameter("country", countryCode);
            httpUrlBuilder.addQueryParameter("limit", "5");
            // A fresh random double per request.
            httpUrlBuilder.addQueryParameter("ping_id", String.valueOf(Math.random()));
            httpUrlBuilder.addQueryParameter("ext_ver", userAgent);
            httpUrlBuilder.addQueryParameter("browser", "1.240.275");
            httpUrlBuilder.addQueryParameter("uuid", userId);
            httpUrlBuilder.addQueryParameter("session_key", sessionKey);
            final HttpUrl url = httpUrlBuilder.build();

            final Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.header("User-Agent", "ExoStreamPlayer/3.11.23 (Linux;Android 8.0.0) ExoPlayerLib/2.9.3");
            requestBuilder.header("Accept", "application/json");
            final byte[] emptyBody = new byte[0];
            final long zero = 0;
            okhttp3.internal.Util.checkOffsetAndCount(zero, zero, zero);
            // POST with an empty body and no media type.
            requestBuilder.method("POST", RequestBody.create(emptyBody, null));
            final Request request = requestBuilder.build();

            final JSONObject json = requestTunnelJson(request, timeoutMs);
            final String peerId = json.optString("agent_key");
            Intrinsics.checkNotNull(peerId);
            String peerIdValue;
            // A blank agent_key counts as missing.
            if (StringsKt.isBlank(peerId)) {
                peerIdValue = null;
            } else {
                peerIdValue = peerId;
            }

            if (peerIdValue == null) {
                // First non-blank error text among the known error keys.
                final Sequence candidates = SequencesKt.map(
                    SequencesKt.sequenceOf(new String[]{"error", "message", "error_msg"}),
                    new ErrorMessageSelector(0, json)
                );
                Object found = null;
                for (final Iterator iterator = candidates.iterator(); iterator.hasNext();) {
                    final Object message = iterator.next();
                    final String text = (String) message;
                    Intrinsics.checkNotNull(text);
                    if (!StringsKt.isBlank(text)) {
                        found = message;
                        break;
                    }
                }
                final String HolaErrorStr = (String) found;
                final String errorMessage;
                if (HolaErrorStr != null) {
                    // Only the first 120 characters of the error text are used; e.g. a
                    // 300-character message is cut to 120.
                    errorMessage = StringsKt.take(HolaErrorStr, 120);
                } else {
                    errorMessage = "Hola no devolvió credenciales";
                }
                throw new IOException(errorMessage);
            }

            final Integer peerPort;
            final JSONObject port = json.optJSONObject("port");
            if (port != null) {
                final int p = port.optInt("peer", 0);
                final Integer candidate = Integer.valueOf(p);
                // The peer port must lie in 1..65535; a missing "peer" defaults to 0 and is
                // rejected.
                if (1 <= p && p < 65536) {
                    peerPort = candidate;
                } else {
                    peerPort = null;
                }
            } else {
                peerPort = null;
            }

            if (peerPort == null) {
                throw new IOException("Hola no devolvió un puerto peer válido");
            } else {
                final JSONObject ipList = json.optJSONObject("ip_list");
                if (ipList == null) {
                    throw new IOException(
                        "Hola no devolvió servidores para ".concat(country)
                    );
                }

                final JSONObject vendorNames = json.optJSONObject("vendor");
                final String zId = "user-uuid-".concat(userId);
                // Every server from this response shares one expiry 1,200,000 ms (20 minutes)
                // after the fetch.
                final long expiryMs = System.currentTimeMillis() + 1200000L;
                final ArrayList results = new ArrayList();
                final Iterator keys = ipList.keys();
                while (keys.hasNext()) {
                    final String number = (String) keys.next();
                    // Each ip_list key names one server; the vendor name is looked up under the
                    // same key and falls back to "" when there is no vendor object.
                    final String ipIpAddressStr = ipList.optString(number);
                    // Blank addresses are skipped, so an ip_list holding only blanks still ends in
                    // the IOException below.
                    if (!StringsKt.isBlank(ipIpAddressStr)) {
                        String vendorName;
                        if (vendorNames != null) {
                            vendorName = vendorNames.optString(number);
                        } else {
                            vendorName = null;
                        }
                        if (vendorName == null) {
                            vendorName = "";
                        }

                        results.add(new TunnelServer(
                            ipIpAddressStr,
                            peerPort.intValue(),
                            zId,
                            peerIdValue,
                            country,
                            expiryMs,
                            vendorName
                        ));
                    }
                }

                if (results.isEmpty()) {
                    throw new IOException(
                        "Hola no devolvió servidores para ".concat(country)
                    );
                } else {
                    // The shuffle works on a copy, so each call returns servers in random order.
                    final List shuffaledResult = CollectionsKt.toMutableList(results);
                    Collections.shuffle(shuffaledResult);
                    return shuffaledResult;
                }
            }
        } catch (final Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public String initSession(
        final String userId,
        final String userAgent,
        final Long timeoutMs
    ) {
        try {
            // Request body is {"login":"1","ver":userAgent}.
            final JSONObject body = new JSONObject()
                .put("login", "1")
                .put("ver", userAgent);

            final Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://client.hola.org/client_cgi/background_init?uuid=".concat(userId));
            requestBuilder.header("User-Agent", "ExoStreamPlayer/3.11.23 (Linux;Android 8.0.0) ExoPlayerLib/2.9.3");
            requestBuilder.header("Accept", "application/json");

            final String payload = body.toString();
            Intrinsics.checkNotNullExpressionValue(payload, "toString(...)");
            final RequestBody requestBody = RequestBody.create(
                payload,
                MediaType.parse("application/json; charset=utf-8")
            );
            requestBuilder.method("POST", requestBody);
            final Request request = requestBuilder.build();

            final JSONObject json = requestTunnelJson(request, timeoutMs);
            final String key = json.optString("key");
            Intrinsics.checkNotNull(key);
            String keyValue = key;
            if (StringsKt.isBlank(key)) {
                keyValue = null;
            }

            if (keyValue == null) {
                throw new IOException("Hola no devolvió una clave de sesión");
            }

            // commit() writes synchronously and reports success; a failed write raises
            // IllegalStateException instead of returning the key.
            final boolean saved = this.prefs.edit().putString("hola_session_key", keyValue).commit();

            if (!saved) {
                throw new IllegalStateException(
                    "No se pudo persistir la sesión Hola".toString()
                );
            }

            return keyValue;
        } catch (final Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked after erasure, so the original throwable escapes as is; the
        // RuntimeException return type only lets callers write "throw sneakyThrow(t)".
        throw (T) thrown;
    }
}
