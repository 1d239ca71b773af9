/*
 * Fetches a page, finds the packed eval(function(p,a,c,k,e,d)…) script in it, unpacks it with
 * JsUnpacker and searches the result for a stream URL: hls2 links first, then .m3u8 links only if
 * no hls2 link was found. The first hit, with \/ turned into /, is returned in a Video whose
 * Referer and Origin come from the host of the final request. The client is built once in the
 * constructor with 15-second timeouts and the app proxy, and any failure reaches the caller
 * unchanged through sneakyThrow.
 */
package com.lanrevan.clonex.extractors;

import com.lanrevan.clonex.models.Video;
import com.lanrevan.clonex.utils.JsUnpacker;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VimeosExtractor extends Extractor {
    @NotNull
    private final String name = "Vimeos";

    @NotNull
    private final String mainUrl = "https://vimeos.net";

    @NotNull
    private final List<String> aliasUrls = Collections.singletonList("https://vimeos.net");

    @NotNull
    private final OkHttpClient client;

    @Nullable
    @Override
    public Object extract(@NotNull String url, @NotNull Continuation<? super Video> $completion) throws URISyntaxException {
        try {
            System.out.println("Vimeos: Starting extraction for " + url);

            Request request = new Request.Builder()
                    .url(url)
                    .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36")
                    .header("Referer", "https://vimeos.net/")
                    .build();

            Response response = this.client.newCall(request).execute();

            ResponseBody body = response.body();
            if (body == null) {
                throw new Exception("Failed to fetch Vimeos HTML");
            }
            String html = body.string();

            String currentUrl = response.request().url().toString();
            URI uri = new URI(currentUrl);
            String refererUrl = uri.getScheme() + "://" + uri.getHost();

            // Buscamos el bloque JS empaquetado
            Pattern packedPattern = Pattern.compile("eval\\(function\\(p,a,c,k,e,d\\).*?\\.split\\('\\|'\\)\\)\\)", Pattern.DOTALL);
            // DOTALL lets .*? cross line breaks, and the lazy quantifier ends the match at the
            // first .split('|'))) after eval, so only the first packed block is taken.
            Matcher packedMatcher = packedPattern.matcher(html);

            if (!packedMatcher.find()) {
                throw new Exception("No se encontró el bloque JS (P.A.C.K.E.R) en el HTML");
            }

            // The whole matched eval expression, wrapper included, is what the unpacker receives.
            String packedJS = packedMatcher.group();

            // Desempaquetamos usando tu utilidad JsUnpacker
            JsUnpacker unpacker = new JsUnpacker(packedJS);
            String unpackedJS = unpacker.unpack();

            if (unpackedJS == null) {
                throw new Exception("No se pudo desempaquetar el JavaScript");
            }

            // Buscamos la URL del video (hls2 y m3u8)
            List<String> urls = new ArrayList<>();

            // Buscamos hls2
            Matcher hls2Matcher = Pattern.compile("https?://[a-zA-Z0-9.-]+\\.[a-z]{2,}/hls2/[^\"'\\s]+").matcher(unpackedJS);
            // Every hls2 match is kept in page order, and only whether this list stays empty
            // decides if the m3u8 search runs.
            while (hls2Matcher.find()) {
                urls.add(hls2Matcher.group());
            }

            if (urls.isEmpty()) {
                // Si no hay hls2, buscamos m3u8
                Matcher m3u8Matcher = Pattern.compile("https?://[a-zA-Z0-9.-]+\\.[a-z]{2,}(?::\\d+)?/[^\"'\\s]+\\.m3u8(?:\\?[^\"'\\s]+)?").matcher(unpackedJS);
                while (m3u8Matcher.find()) {
                    urls.add(m3u8Matcher.group());
                }
            }

            if (urls.isEmpty()) {
                throw new Exception("Video URL no encontrada en el JS desofuscado");
            }

            // The path class stops only at quotes and whitespace, so the chosen URL may still hold
            // \/ escapes, which the next step replaces.
            String videoUrl = urls.get(0);

            // Limpiamos posibles escapes de barras
            videoUrl = videoUrl.replace("\\/", "/");

            // Headers para el reproductor
            Map<String, String> headers = MapsKt.mapOf(
                new Pair<String, String>("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36"),
                new Pair<String, String>("Referer", refererUrl + "/"),
                new Pair<String, String>("Origin", refererUrl),
                new Pair<String, String>("Accept", "*/*"),
                new Pair<String, String>("Connection", "keep-alive")
            );

            return new Video(videoUrl, headers, kotlin.collections.CollectionsKt.emptyList(), null, null, null, null, null, null, kotlin.collections.CollectionsKt.emptyList());
        } catch (Throwable thrown) {
            // Catching Throwable and rethrowing it unchanged lets the plain Exceptions above leave
            // extract with their messages, although only URISyntaxException is declared.
            throw sneakyThrow(thrown);
        }
    }

    // Constructor to initialize the client
    public VimeosExtractor() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        builder.readTimeout(15L, TimeUnit.SECONDS);
        // The proxy is set on the builder before build, so each request this client makes goes
        // through it.
        app.core.ProxyManager.useAppProxy(builder);
        this.client = new OkHttpClient(builder);
    }

    @NotNull
    @Override
    public String getName() {
        return this.name;
    }

    @NotNull
    @Override
    public String getMainUrl() {
        return this.mainUrl;
    }

    @Override
    public List<String> getAliasUrls() {
        return this.aliasUrls;
    }

    // Rethrows any exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred at the call site, so the original exception is thrown without being
        // wrapped or declared.
        throw (T) thrown;
    }
}
