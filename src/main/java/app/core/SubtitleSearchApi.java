/*
 * Builds subtitle search requests and copies downloaded content with a size cap. Two clients are
 * created lazily on first use. searchSubtitles drops null parameters and turns the rest into
 * "key-value" path segments joined by "/", then passes that path to the search client along with
 * the coroutine continuation.
 */
package app.core;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public final class SubtitleSearchApi {
   public static final Lazy lazyClient;
   public static final Lazy lazyDownloader;

   static {
      // Neither client is built until its Lazy is first read.
      Function0 factory = SubtitleClients.SUBTITLE_API;
      lazyClient = LazyKt.lazy(factory);
      factory = SubtitleClients.EA_CLIENT;
      lazyDownloader = LazyKt.lazy(factory);
   }

   /**
    * Counts bytes before writing, so the chunk that crosses the limit is never written. With
    * maxBytes 10000, the first 8192-byte read is written, the second brings the total to 16384 and
    * throws. The streams are left open.
    */
   public static final void copyWithLimit(InputStream input, FileOutputStream output, long maxBytes) throws IOException {
      byte[] buffer = new byte[8192];
      long total = 0L;

      while(true) {
         int read = input.read(buffer);
         if (read < 0) {
            return;
         }

         total += (long)read;
         if (total > maxBytes) {
            throw new IOException("Contenido demasiado grande");
         }

         output.write(buffer, 0, read);
      }
   }

   public static Object searchSubtitles(String query, Integer season, Integer episode, Continuation continuation, int defaults) {
      // Bits in defaults mark arguments left at their default value
      if ((defaults & 4) != 0) {
         season = null;
      }

      if ((defaults & 8) != 0) {
         episode = null;
      }

      // imdbid and sublanguageid are always null here, so the filter below always drops them.
      Pair imdbId = new Pair("imdbid", null);
      Pair queryPair = new Pair("query", query);
      String seasonText = season != null ? season.toString() : null;
      Pair seasonPair = new Pair("season", seasonText);
      String episodeText = episode != null ? episode.toString() : null;
      Map params = MapsKt.mapOf(imdbId, queryPair, seasonPair, new Pair("episode", episodeText), new Pair("sublanguageid", null));
      SearchService service = (SearchService)lazyClient.getValue();
      // Keeps only non-null values, in the order they were declared.
      LinkedHashMap present = new LinkedHashMap();

      for (Map.Entry entry : (Set<Map.Entry>)params.entrySet()) {
         if (entry.getValue() != null) {
            present.put(entry.getKey(), entry.getValue());
         }
      }

      // Each parameter becomes a "key-value" path segment
      ArrayList segments = new ArrayList(present.size());

      for (Map.Entry entry : (Set<Map.Entry>)present.entrySet()) {
         Object key = entry.getKey();
         Object value = entry.getValue();
         segments.add(key + "-" + value);
      }

      // For query "matrix", season 1 and no episode, the path is "query-matrix/season-1". The
      // limit of -1 means the list is never truncated.
      return service.search(CollectionsKt.joinToString(segments, "/", "", "", -1, "...", null), continuation);
   }
}
