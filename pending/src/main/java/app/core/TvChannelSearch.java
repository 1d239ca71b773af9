package app.core;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Coroutine body that filters the cached channels by title and returns them as TV channel list
 * items.
 */
public final class TvChannelSearch extends SuspendLambda implements Function2 {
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
      ResultKt.throwOnFailure(result);
      String query = this.query;
      // A blank query or a mode above 1 yields an empty list.
      if (!StringUtils2.isBlank(query) && this.mode <= 1) {
         // Query and titles are both lowercased with Locale.ROOT, so matching does not depend on
         // the device locale.
         String needle = StringUtils.trim(query).toString().toLowerCase(Locale.ROOT);
         Intrinsics.checkNotNullExpressionValue(needle, "toLowerCase(...)");
         Iterable channels = EventosRepository.cache.values();
         ArrayList matches = new ArrayList();
         for (Object channel : channels) {
            String title = ((Movie)channel).title.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(title, "toLowerCase(...)");
            // Both sides are already lowercased, so a case-sensitive substring test is enough.
            if (StringUtils.contains(title, needle, false)) {
               matches.add(channel);
            }
         }

         Iterable sorted = CollectionUtils.sortedWith(matches, new Comparator2(6));
         ArrayList items = new ArrayList(IterableUtilsKt.sizeOrDefault(sorted, 10));
         for (Movie movie : (Iterable<Movie>)sorted) {
            // Every result is tagged TV_CHANNEL_MOBILE_ITEM on the object that copyWith returns.
            Movie copy = Movie.copyWith(movie, null, null, 32767);
            copy.itemType = ItemType.TV_CHANNEL_MOBILE_ITEM;
            items.add(copy);
         }

         return items;
      }

      return EmptyList.INSTANCE;
   }
}
