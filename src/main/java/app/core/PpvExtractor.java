package app.core;

import com.lanrevan.clonex.models.Video;

import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Coroutine body of DefaultProvider.getVideo: loads the event's iframe page and plays the HLS
 * playlist it names, sent with the iframe as Referer. A page without one is an error.
 */
public final class PpvExtractor implements Function2<Object, Object, Object> {
    private static final Pattern HLS = Pattern.compile("https?://[^\"'\\s<>]+\\.m3u8[^\"'\\s<>]*");
    public final String url;
    public final String name;

    public PpvExtractor(String url, String name, Continuation continuation) {
        this.url = url;
        this.name = name;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Request request = new Request.Builder().url(url).header("Referer", "https://ppv.st/").build();
        String page;
        try (Response response = DefaultProvider.httpClientLazy.getValue().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("HTTP " + response.code() + " desde " + url);
            }
            page = response.body().string();
        } catch (java.io.IOException error) {
            throw new IllegalStateException(error.getMessage(), error);
        }
        Matcher matcher = HLS.matcher(page);
        if (!matcher.find()) {
            throw new IllegalStateException("No se encontró el stream en " + url);
        }
        HttpUrl iframe = HttpUrl.get(url);
        String origin = iframe.scheme() + "://" + iframe.host();
        return new Video(matcher.group(), MapsKt.mapOf(new kotlin.Pair<>("Referer", url), new kotlin.Pair<>("Origin", origin)),
                Collections.emptyList(), "hls", url, url, null, null, name, Collections.emptyList());
    }
}
