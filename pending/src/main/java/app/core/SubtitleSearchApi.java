package app.core;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class SubtitleSearchApi {
   public static final LazyValue lazyClient;
   public static final LazyValue lazyDownloader;

   static {
      ServiceFactory2 factory = ServiceFactory2.SUBTITLE_API;
      lazyClient = new LazyValue(factory);
      factory = ServiceFactory2.EA_CLIENT;
      lazyDownloader = new LazyValue(factory);
   }

   /**
    * Copies until end of stream. It fails once more than maxBytes have been read, so exactly
    * maxBytes is allowed. Chunks written before the failure stay in output, and neither stream is
    * closed here.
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
         // The check comes before the write, so the chunk that crosses the limit is never written.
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
      ValuePair imdbId = new ValuePair("imdbid", null);
      ValuePair queryPair = new ValuePair("query", query);
      String seasonText = season != null ? season.toString() : null;
      ValuePair seasonPair = new ValuePair("season", seasonText);
      String episodeText = episode != null ? episode.toString() : null;
      Map params = MapUtils.mapOf(imdbId, queryPair, seasonPair, new ValuePair("episode", episodeText), new ValuePair("sublanguageid", null));
      SubtitleService service = (SubtitleService)lazyClient.getValue();
      LinkedHashMap present = new LinkedHashMap();

      // Null parameters are dropped so no "key-null" segment is sent. present keeps the map's
      // iteration order.
      for (Map.Entry entry : (Set<Map.Entry>)params.entrySet()) {
         if (entry.getValue() != null) {
            present.put(entry.getKey(), entry.getValue());
         }
      }

      // Each parameter becomes a "key-value" path segment
      ArrayList segments = new ArrayList(present.size());

      // For example, query "x" with season 2 and episode 5 gives "query-x/season-2/episode-5".
      for (Map.Entry entry : (Set<Map.Entry>)present.entrySet()) {
         Object key = entry.getKey();
         Object value = entry.getValue();
         segments.add(key + "-" + value);
      }

      return service.search(CollectionUtils.joinToString(segments, "/", null, null, null, 62), continuation);
   }
}
