/*
 * Coroutine body that searches cached TV channels by title. For a non-blank query and a mode of 1
 * or less, it returns the title matches sorted case-insensitively, each set to the mobile TV
 * channel item type; otherwise it returns the empty list. invoke builds a fresh instance through
 * create and runs it, so each run uses its own query and mode.
 */
package app.core;

import java.util.ArrayList;
import java.util.Locale;

import com.lanrevan.clonex.adapters.AppAdapter;
import com.lanrevan.clonex.models.Movie;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class TvChannelSearch extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String query;
   public final int mode;

   public TvChannelSearch(String query, int mode, Continuation completion) {
      super(2, completion);
      this.query = query;
      this.mode = mode;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((TvChannelSearch)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new TvChannelSearch(this.query, this.mode, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the coroutine was resumed with a failure, before any search work starts.
      ResultKt.throwOnFailure(result);
      String query = this.query;
      // A blank query or a mode above 1 skips the search entirely; a query of only spaces returns
      // the empty list.
      if (!StringsKt.isBlank(query) && this.mode <= 1) {
         // Trimmed and lowercased with Locale.ROOT, so matching ignores case and surrounding
         // spaces: " News " matches "Morning NEWS".
         String needle = StringsKt.trim((CharSequence) query).toString().toLowerCase(Locale.ROOT);
         Intrinsics.checkNotNullExpressionValue(needle, "toLowerCase(...)");
         Iterable channels = EventosRepository.cache.values();
         ArrayList matches = new ArrayList();
         for (Object channel : channels) {
            String title = ((Movie)channel).getTitle().toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(title, "toLowerCase(...)");
            // Substring match on the lowercased title, so one query can match many channels.
            if (StringsKt.contains(title, needle, false)) {
               matches.add(channel);
            }
         }

         // Sorts by title ignoring case; sortedWith is stable, so titles equal apart from case
         // keep their order from the cache.
         Iterable sorted = CollectionsKt.sortedWith(matches, (a, b) -> ((Movie) a).getTitle().compareToIgnoreCase(((Movie) b).getTitle()));
         ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(sorted, 10));
         for (Movie movie : (Iterable<Movie>)sorted) {
            Movie copy = HomeFeedFlows.copyOf(movie);
            // Each result gets the mobile TV channel item type before the list is returned.
            copy.setItemType(AppAdapter.Type.TV_CHANNEL_MOBILE_ITEM);
            items.add(copy);
         }

         return items;
      }

      return EmptyList.INSTANCE;
   }
}
