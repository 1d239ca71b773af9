/*
 * Fetches the live stream list and groups it into Category objects, caching the result in
 * DefaultProvider for five minutes. invoke builds a fresh instance and runs r with Unit. r returns
 * the cache while it is fresh; otherwise it calls the streams endpoint, requires success to be
 * true, and parses each entry's events with DefaultProvider.parseStreams. It then stores the new
 * list and fetch time back in DefaultProvider, and any failure reaches the caller unchanged.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import com.lanrevan.clonex.models.Category;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;


public final class StreamsFetcher implements Function2<Object, Object, Object> {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The continuation argument goes to the constructor, which keeps nothing, and r runs
        // synchronously with Unit as its input.
        return new StreamsFetcher(2, (Continuation) obj2).r(Unit.INSTANCE);
    }

    public final Object r(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // the cached list stays valid for five minutes
            if (!DefaultProvider.cachedChannels.isEmpty() && System.currentTimeMillis() - DefaultProvider.lastFetchTime < 5 * 60 * 1000) {
                return DefaultProvider.cachedChannels;
            }
            // The shared DefaultProvider stores are emptied before the request. If the request or
            // parsing then fails, they stay empty while the old cached list remains.
            DefaultProvider.iframeUrls.clear();
            DefaultProvider.channelNames.clear();
            DefaultProvider.channelUriNames.clear();
            String liveUrl = DefaultProvider.fetchFromApi("streams");
            JSONObject json = new JSONObject(liveUrl);
            boolean success = json.optBoolean("success", false);
            // A response whose success flag is missing or false counts as a failure, because
            // optBoolean defaults to false.
            if (!success) {
                throw new Exception("ppv.st API respondió con success=false");
            }
            JSONArray liveArray = json.getJSONArray("streams");
            int total = liveArray.length();
            IntRange range = RangesKt.until(0, total);
            // Copies every array element into a list up front so the two passes below can iterate
            // it.
            ArrayList allArr = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
            IntIterator iterator = range.iterator();
            while (iterator.hasNext()) {
                int idx = iterator.nextInt();
                JSONObject jsonObject = liveArray.getJSONObject(idx);
                allArr.add(jsonObject);
            }
            List all = (List) allArr;
            ArrayList categories = new ArrayList();
            Iterator iterator2 = all.iterator();
            JSONObject footballItem;
            // Only the first entry whose category equals Football, ignoring case, becomes the
            // FOOTBALL category, and it is placed first in the result.
            while (true) {
                if (!iterator2.hasNext()) {
                    footballItem = null;
                    break;
                }
                Object item = iterator2.next();
                JSONObject jo = (JSONObject) item;
                String category = jo.getString("category");
                // An entry without a category makes getString throw JSONException, which aborts
                // the whole fetch.
                boolean equals = StringsKt.equals(category, "Football", true);
                if (equals == true) {
                    footballItem = (JSONObject) item;
                    break;
                }
            }
            if (footballItem != null) {
                List events = DefaultProvider.parseStreams(footballItem);
                boolean hasEvents = !events.isEmpty();
                if (hasEvents) {
                    String str = "FOOTBALL";
                    Category category2 = new Category(str, events);
                    categories.add(category2);
                }
            }
            ArrayList other = new ArrayList();
            Iterator iterator3 = all.iterator();
            while (true) {
                Object element;
                if (!iterator3.hasNext()) {
                    break;
                }
                Object jsonObject2 = iterator3.next();
                JSONObject jo2 = (JSONObject) jsonObject2;
                String category3 = jo2.getString("category");
                // This pass skips every Football entry. The remaining categories keep the API's
                // order, and each name is upper-cased with Locale.ROOT, so basketball becomes
                // BASKETBALL.
                boolean isFootball = StringsKt.equals(category3, "Football", true);
                boolean notFootball = !isFootball;
                element = jsonObject2;
                if (notFootball) {
                    other.add(element);
                }
            }
            for (JSONObject jsonObject3 : (ArrayList<JSONObject>) other) {
                DefaultProvider provider = DefaultProvider.INSTANCE;
                Intrinsics.checkNotNull(jsonObject3);
                List events2 = DefaultProvider.parseStreams(jsonObject3);
                boolean hasEvents2 = !events2.isEmpty();
                // Categories whose parsed event list is empty are left out, as in the football
                // case.
                if (hasEvents2) {
                    String category4 = jsonObject3.getString("category");
                    Intrinsics.checkNotNullExpressionValue(category4, "getString(...)");
                    String nameUpper = category4.toUpperCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(nameUpper, "toUpperCase(...)");
                    Category category5 = new Category(nameUpper, events2);
                    categories.add(category5);
                }
            }
            categories.size();
            for (Category category6 : (ArrayList<Category>) categories) {
                category6.getItems().size();
            }
            // The cache and its timestamp are set only after a full successful pass.
            DefaultProvider.cachedChannels = categories;
            DefaultProvider.lastFetchTime = System.currentTimeMillis();
            return categories;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public StreamsFetcher(int arity, Continuation continuation) {
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
