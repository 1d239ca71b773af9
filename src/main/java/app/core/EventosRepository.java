/*
 * Singleton content provider for live events. It keeps a process-wide cache of Movie entries keyed
 * by id, classifies titles, formats event times and steps through entries that share a category.
 * search, fetchStreams, fetchDetails and fetchEpisodes run loader blocks on the IO dispatcher
 * through withContext, and fetchHome runs one inside a coroutine scope. Several other overrides
 * return empty results or throw UnsupportedOperationException. Navigation only sees entries
 * already stored in cache.
 */
package app.core;

import com.lanrevan.clonex.models.Genre;
import com.lanrevan.clonex.models.Movie;
import com.lanrevan.clonex.models.Video;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.text.StringsKt;
import kotlin.collections.EmptyList;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;

public final class EventosRepository extends ContentProviderAdapter {

    /**
     * Created once in the static initializer.
     */
    public static final EventosRepository INSTANCE;

    public static final String LANGUAGE = "es";

    public static final String LOGO_URL = "https://cdn-icons-png.flaticon.com/512/3097/3097980.png";

    public static final String NAME = "EVENTOS";

    /**
     * Matched as lowercase substrings of a title.
     */
    public static final Set<String> adultKeywords;

    /**
     * Insertion-ordered, so category lists and channel stepping follow the order in which entries
     * were added.
     */
    public static final LinkedHashMap<String, Movie> cache;

    /**
     * The order of these ids sets each id's position in idToCategory.
     */
    public static final List<Integer> categoryIds;

    /**
     * For example, id 14 maps to 2 because it is third in categoryIds.
     */
    public static final LinkedHashMap<Integer, Integer> idToCategory;

    /**
     * The SportsStreamProvider is built on the first getChannelRepository() call.
     */
    public static final kotlin.Lazy lazyRepository;

    /**
     * Checked before adultKeywords, so a match here overrides any adult match.
     */
    public static final Set<String> excludedKeywords = SetsKt.setOf("venus media");

    static {
        EventosRepository eventosRepository = new EventosRepository();
        INSTANCE = eventosRepository;
        List<Integer> ids = CollectionsKt.listOf(new Integer[]{1, 7, 14, 16, 8, 9, 10, 6, 11, 12, 4, 13, 15, 2, 3, 90});
        categoryIds = ids;
        // Maps each category id to its position in categoryIds.
        Iterable<kotlin.collections.IndexedValue<Integer>> indexedIds = CollectionsKt.withIndex(ids);
        // Sizes the map for the 16 ids without rehashing, with 16 as the minimum.
        int capacity = kotlin.collections.MapsKt.mapCapacity(ids.size());
        LinkedHashMap<Integer, Integer> linkedHashMap = new LinkedHashMap<>(capacity >= 16 ? capacity : 16);
        Iterator it = indexedIds.iterator();
        while (true) {
            Iterator indexedIterator = it;
            if (!indexedIterator.hasNext()) {
                break;
            }
            kotlin.collections.IndexedValue<Integer> item = (kotlin.collections.IndexedValue<Integer>) indexedIterator.next();
            // A duplicate id would keep its last index; the list has none.
            linkedHashMap.put(item.getValue(), item.getIndex());
        }
        idToCategory = linkedHashMap;
        adultKeywords = SetsKt.setOf(new String[]{"brazers", "penthouse", "playboy", "sextreme", "venus"});
        cache = new LinkedHashMap<>();
        lazyRepository = kotlin.LazyKt.lazy(SportsStreamProvider::new);
    }

    public static final String formatTime(Long millis) {
        if (millis == null) {
            // A missing time is shown as a fixed label instead of a date.
            return "Próximo";
        }
        Date date = new Date(millis.longValue());
        // Only day and month are compared, so the same day and month in another year also counts
        // as today. An event today at 20:30 shows "20:30"; one on another day shows day/month
        // before the time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM", Locale.getDefault());
        // Events of today only show the time.
        String pattern = Intrinsics.areEqual(simpleDateFormat.format(date), simpleDateFormat.format(new Date())) ? "HH:mm" : "dd/MM HH:mm";
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(pattern, Locale.getDefault());
        return simpleDateFormat2.format(date);
    }

    public static final SportsStreamProvider getChannelRepository() {
        return (SportsStreamProvider) lazyRepository.getValue();
    }

    public static List<Movie> filterByCategory(String id) {
        LinkedHashMap<String, Movie> linkedHashMap = cache;
        Movie current = linkedHashMap.get(id);
        Map extra;
        Object category;
        // The current entry's extra map may be null, which is treated like a missing category.
        if (current != null && (extra = current.getExtra()) != null) {
            category = extra.get("category");
        } else {
            category = null;
        }
        String categoryName = category instanceof String ? (String) category : null;
        // An unknown id, or one with no string category, yields every cached entry.
        if (categoryName == null) {
            return CollectionsKt.toList(linkedHashMap.values());
        }
        List<Movie> arrayList = new ArrayList<>();
        for (Movie movie : linkedHashMap.values()) {
            if (Intrinsics.areEqual(movie.getExtra().get("category"), categoryName)) {
                // Matching entries keep cache insertion order.
                arrayList.add(movie);
            }
        }
        return arrayList;
    }

    // Titles containing an excluded keyword are never treated as adult.
    public static boolean isAdult(String str) {
        if (str == null) {
            return false;
        }
        // All keywords are lowercase, so lowering the title makes matching case-insensitive. A
        // title containing both an excluded phrase and an adult keyword returns false.
        String lowerCase = str.toLowerCase(Locale.ROOT);
        Iterator<String> it = excludedKeywords.iterator();
        while (it.hasNext()) {
            if (StringsKt.contains(lowerCase, it.next(), false)) {
                return false;
            }
        }
        Iterator<String> it2 = adultKeywords.iterator();
        while (it2.hasNext()) {
            if (StringsKt.contains(lowerCase, it2.next(), false)) {
                return true;
            }
        }
        return false;
    }

    // Splits a title at the first separator that has text on both sides.
    public static Pair<String, String> splitMatchTitle(String name) {
        String first;
        String second;
        // Separators are tried in this order, so " vs " wins over " - " when both appear.
        Iterator it = CollectionsKt.listOf(new String[]{" vs ", " v ", " - ", " – ", " — ", " x "}).iterator();
        while (true) {
            if (!it.hasNext()) {
                // With no usable separator, the whole trimmed name becomes the first part and the
                // second part is empty.
                first = StringsKt.trim((CharSequence) name).toString();
                second = "";
                break;
            }
            String separator = (String) it.next();
            // Case is ignored here, so " VS " also splits.
            int index = StringsKt.indexOf(name, separator, 0, true);
            // A separator found at position 0 is skipped.
            if (index > 0) {
                String head = name.substring(0, index);
                String left = StringsKt.trim((CharSequence) head).toString();
                String tail = name.substring(separator.length() + index);
                String right = StringsKt.trim((CharSequence) tail).toString();
                // If either side is blank, the next separator is tried. "Alpha vs Beta - Cup"
                // splits at " vs " into "Alpha" and "Beta - Cup".
                if (!StringsKt.isBlank(left) && !StringsKt.isBlank(right)) {
                    first = left;
                    second = right;
                    break;
                }
            }
        }
        return new Pair<>(first, second);
    }

    @Override // app.core.ContentProvider
    public final Object fetchSchedule(int index, Continuation continuation) {
        return EmptyList.INSTANCE;
    }

    @Override // app.core.ContentProvider
    public final boolean isPaid() {
        return false;
    }

    @Override // app.core.ContentProvider
    public final Object search(Video.Server channelInfo, Continuation continuation) {
        // Suspends the caller while EventLoader runs on the IO dispatcher.
        return BuildersKt.withContext(Dispatchers.getIO(), new EventLoader(channelInfo, null), continuation);
    }

    @Override // app.core.ContentProvider
    public final String getName() {
        return NAME;
    }

    @Override // app.core.ContentProvider
    public final String getLogoUrl() {
        return LOGO_URL;
    }

    @Override // app.core.ContentProvider
    public final String getLanguage() {
        return LANGUAGE;
    }

    @Override // app.core.ContentProvider
    public final Object fetchHome(Continuation continuation) {
        // The EventsLoader block runs inside a child coroutine scope, so fetchHome completes only
        // after the work started in that scope finishes.
        return CoroutineScopeKt.coroutineScope(new EventsLoader(2, null), continuation);
    }

    @Override // app.core.ContentProvider
    public final Object buildSource(String id, int index, Continuation continuation) {
        // Returns a Genre with an empty name and no items, without any fetch.
        return new Genre(id, "", EmptyList.INSTANCE);
    }

    @Override // app.core.ContentProvider
    public final Object fetchStreams(Video.Type video$Type, String id, Continuation continuation) {
        // The video type argument is ignored; only the id reaches LiveEventLoader.
        return BuildersKt.withContext(Dispatchers.getIO(), new LiveEventLoader(id, null), continuation);
    }

    @Override // app.core.ContentProvider
    public final Object fetchDetails(String id, Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new FetchDetailsCall(id, null), continuation);
    }

    @Override // app.core.ContentProvider
    public final Object fetchEpisodes(String id, int index, Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new TvChannelSearch(id, index, null), continuation);
    }

    @Override // app.core.ContentProvider
    public final Object fetchFavorites(String id, Continuation continuation) {
        // Favorites and history are not available from this provider, so these calls throw.
        throw new UnsupportedOperationException();
    }

    @Override // app.core.ContentProvider
    public final Object fetchHistory(String id, int index, Continuation continuation) {
        throw new UnsupportedOperationException();
    }

    @Override // app.core.ContentProvider
    public final Object fetchRelated(int index, Continuation continuation) {
        return EmptyList.INSTANCE;
    }

    @Override // app.core.ContentProvider
    public final Object fetchSuggestions(String id, Continuation continuation) {
        // Suggestions return Unit instead of a list.
        return kotlin.Unit.INSTANCE;
    }

    @Override // app.core.ContentProvider
    public final Object fetchTrailer(String id, String secondId, Continuation continuation) {
        return EmptyList.INSTANCE;
    }

    public final Movie nextChannel(String currentId) {
        // Only entries in the same category as the current one are stepped through, or every
        // cached entry if it has none.
        List<Movie> listFilterByCategory = filterByCategory(currentId);
        Iterator<Movie> it = listFilterByCategory.iterator();
        int index = 0;
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            }
            if (Intrinsics.areEqual(it.next().getId(), currentId)) {
                break;
            }
            index++;
        }
        if (index != -1) {
            // Wraps from the last entry to the first: with 3 entries and the current at index 2,
            // (2 + 1) % 3 gives 0. An empty list never reaches the modulo because the index stays
            // -1.
            return listFilterByCategory.get((index + 1) % listFilterByCategory.size());
        }
        // The current id is absent from the list, for example when it is not in the cache.
        return null;
    }

    public final Movie previousChannel(String currentId) {
        List<Movie> listFilterByCategory = filterByCategory(currentId);
        Iterator<Movie> it = listFilterByCategory.iterator();
        int index = 0;
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            }
            if (Intrinsics.areEqual(it.next().getId(), currentId)) {
                break;
            }
            index++;
        }
        // Computed even when the id was not found, but that result is discarded by the check
        // below.
        int previous = index - 1;
        if (previous < 0) {
            // With 4 entries and the current at index 0, previous wraps to index 3.
            previous = listFilterByCategory.size() - 1;
        }
        if (index != -1) {
            return listFilterByCategory.get(previous);
        }
        return null;
    }
}
