/*
 * A coroutine body that fetches five fixed catalogue sections in order and turns each into a
 * titled row. For each section it reads the "results" array and maps every entry to a movie or
 * series. A row is kept only if it has at least one mapped item, and only its first 20 items are
 * used. The result is the list of rows.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import com.lanrevan.clonex.models.Category;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TrendingRowsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Builds a fresh instance bound to this continuation and runs it at once with Unit.
      return ((TrendingRowsLoader)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      // The value is ignored, and the new instance always has arity 2.
      return (Continuation)(new TrendingRowsLoader(2, continuation));
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the resumed result carries a failure, before any work is done.
      ResultKt.throwOnFailure(result);
      ArrayList rows = new ArrayList();
      // Sections are fetched one after another in this order, and the rows come out in the same
      // order.
      List<Pair> sections = (List<Pair>)CollectionsKt.listOf(new Pair[]{new Pair("Tendencias", "/trending/all/week"), new Pair("Pel\u00edculas populares", "/movie/popular"), new Pair("Series populares", "/tv/popular"), new Pair("Mejor valoradas", "/movie/top_rated"), new Pair("En cartelera", "/movie/now_playing")});

      for (Pair section : sections) {
         String title = (String)section.getFirst();
         String path = (String)section.getSecond();

         try {
            JSONArray results = TmdbApi.getJson(path).optJSONArray("results");
            // A response without a "results" array produces no row for that section.
            if (results == null) {
               continue;
            }

            // Covers 0 up to length minus 1.
            IntRange indices = RangesKt.until(0, results.length());
            ArrayList items = new ArrayList();
            IntIterator iterator = indices.iterator();

            while (iterator.hasNext()) {
               JSONObject entry = results.optJSONObject(iterator.nextInt());
               Object item;
               if (entry == null) {
                  item = null;
               } else {
                  // optString yields an empty string when the field is missing, so the path and
                  // field checks decide.
                  String mediaType = entry.optString("media_type");
                  // Media type first, then the endpoint path, then the presence of "name" without "title" marks a series
                  if (Intrinsics.areEqual(mediaType, "tv") || StringsKt.contains(path, "/tv/", false)) {
                     // For example, an entry from "/trending/all/week" with no media_type but a
                     // "name" and no "title" falls through to the third check and maps as a
                     // series.
                     item = TmdbApi.mapTv(entry);
                  } else if (Intrinsics.areEqual(mediaType, "movie") || StringsKt.contains(path, "/movie/", false)) {
                     item = TmdbApi.mapMovie(entry);
                  } else if (entry.has("name") && !entry.has("title")) {
                     item = TmdbApi.mapTv(entry);
                  } else {
                     item = TmdbApi.mapMovie(entry);
                  }
               }

               // Missing entries and mapper results of null are skipped, so a row can have fewer
               // items than the response had.
               if (item != null) {
                  items.add(item);
               }
            }

            if (!items.isEmpty()) {
               // Every entry is mapped before the row is capped at its first 20 items.
               rows.add(new Category(title, CollectionsKt.take(items, 20)));
            }
         } catch (Exception error) {
            error.getMessage();
         }
      }

      // Can be empty if every section failed or produced no items.
      return rows;
   }

   /**
    * The arity is passed through to SuspendLambda, and create always passes 2.
    */
   public TrendingRowsLoader(int arity, Continuation continuation) {
      super(arity, continuation);
   }
}
