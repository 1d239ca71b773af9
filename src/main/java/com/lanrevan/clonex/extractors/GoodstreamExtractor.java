/*
 * Fetches an embed page with a browser User-Agent and a fixed Referer, pulls the stream URL out of
 * the player's sources list with a regex, and returns it in a Video with the headers playback
 * needs. One OkHttpClient, built in the constructor with 30-second timeouts and the DnsManager
 * settings, serves every extract call. The call blocks on the calling thread and does not use the
 * continuation; an IOException escapes through sneakyThrow, while a missing body or no match ends
 * in IllegalStateException.
 */
package com.lanrevan.clonex.extractors;

import com.lanrevan.clonex.models.Video;
import app.core.DnsManager;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GoodstreamExtractor extends Extractor {

   @NotNull
   private final String name = "Goodstream";
   @NotNull
   private final String mainUrl = "https://goodstream.one/";

   @NotNull
   private final OkHttpClient client;

   @Nullable
   @Override
   public Object extract(@NotNull String url, @NotNull Continuation<? super Video> $completion) {
      Request request = new Request.Builder()
            .url(url)
            .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.124 Safari/537.36")
            .header("Referer", "https://www.cinecalidad.ec/")
            .build();

      String html;
      try {
         Response response = this.client.newCall(request).execute();
         ResponseBody body = response.body();
         // string() reads the whole body into memory; a null body leaves html null, which the
         // check below turns into an exception.
         html = body != null ? body.string() : null;
      } catch (IOException e) {
         throw sneakyThrow(e);
      }
      if (html == null) {
         throw new IllegalStateException("Failed to fetch Goodstream HTML");
      }

      System.out.println("Goodstream HTML: " + html);

      // Matches the player's sources list and captures the stream URL
      Pattern pattern = Pattern.compile("sources:\\s*\\[\\s*\\{\\s*file:\\s*[\"']?(https?://[^\"']+)[\"']?\\s*\\}\\s*\\]");
      Matcher matcher = pattern.matcher(html);

      if (!matcher.find()) {
         throw new IllegalStateException("No HLS URL found in Goodstream HTML");
      }

      String hlsUrl = matcher.group(1);
      if (hlsUrl == null) {
         throw new IllegalStateException("No HLS URL found in Goodstream HTML");
      }

      System.out.println("Extracted HLS URL: " + hlsUrl);

      // Headers for playback with the User-Agent and Referer the host expects
      Map<String, String> headers = MapsKt.mapOf(
            new Pair<String, String>("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.124 Safari/537.36"),
            new Pair<String, String>("Referer", "https://goodstream.one/")
      );

      // The second argument carries the playback headers, so the player sends the same User-Agent
      // and a Referer on the host's own origin.
      return new Video(hlsUrl, headers, (List)CollectionsKt.emptyList(), (String)null, (String)null, (String)null, (List)null, (List)null, (String)null, (List)CollectionsKt.emptyList());

   }

   // Constructor to initialize the client
   public GoodstreamExtractor() {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      builder.connectTimeout(30L, TimeUnit.SECONDS);
      builder.readTimeout(30L, TimeUnit.SECONDS);
      DnsManager.applyDns(builder);
      this.client = new OkHttpClient(builder);
   }

   @NotNull
   public String getName() {
      return this.name;
   }

   @NotNull
   public String getMainUrl() {
      return this.mainUrl;
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site, so the unchecked cast throws a checked
      // exception as is without a throws clause; the RuntimeException return type only lets
      // callers write throw sneakyThrow(e).
      throw (T) thrown;
   }
}
