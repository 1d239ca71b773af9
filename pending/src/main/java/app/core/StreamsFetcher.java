package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.Hh;
import app.core.Jp0;
import app.core.Ph0;
import app.core.Sy;
import app.core.U9;
import app.core.XF;
import app.core.YF;
import app.core.af;
import app.core.fG;
import app.core.gi;
import app.core.jh0;
import app.core.uq0;

/**
 * Coroutine body that returns stream categories, reusing the last result for five minutes.
 */
public final class StreamsFetcher extends Ph0 implements Sy {
    @Override
    public final Object i(Object obj, Object obj2) {
        // Creates a fresh instance for each call and runs it with the unit value.
        return ((StreamsFetcher) o((gi) obj, (Hh) obj2)).r(uq0.a);
    }

    @Override
    public final Hh o(Object obj, Hh continuation) {
        return new StreamsFetcher(2, continuation);
    }

    @Override
    public final Object r(Object obj) {
        try {
            Jp0.O(obj);
            // the cached list stays valid for five minutes
            if (!DefaultProvider.cachedStreams.isEmpty() && System.currentTimeMillis() - DefaultProvider.cacheTime < 5 * 60 * 1000) {
                return DefaultProvider.cachedStreams;
            }
            // The lookup caches are emptied before the request, so they remain empty if the fetch
            // or parse throws.
            DefaultProvider.cacheById.clear();
            DefaultProvider.cacheByName.clear();
            DefaultProvider.cacheByCategory.clear();
            String liveUrl = DefaultProvider.fetchApi("streams");
            JSONObject json = new JSONObject(liveUrl);
            boolean success = json.optBoolean("success", false);
            // A missing success field counts as false and fails the whole fetch.
            if (!success) {
                throw new Exception("ppv.st API respondió con success=false");
            }
            JSONArray liveArray = json.getJSONArray("streams");
            int total = liveArray.length();
            XF range = U9.L(0, total);
            ArrayList allArr = new ArrayList(af.O(range, 10));
            YF iterator = range.iterator();
            while (iterator.n) {
                int idx = iterator.a();
                JSONObject jsonObject = liveArray.getJSONObject(idx);
                allArr.add(jsonObject);
            }
            List all = (List) allArr;
            ArrayList categories = new ArrayList();
            Iterator iterator2 = all.iterator();
            JSONObject footballItem;
            // Finds the first entry whose category matches Football, ignoring case. It goes first
            // in the result under FOOTBALL.
            while (true) {
                if (!iterator2.hasNext()) {
                    footballItem = null;
                    break;
                }
                Object item = iterator2.next();
                JSONObject jo = (JSONObject) item;
                // A missing category throws a JSONException and aborts the fetch.
                String category = jo.getString("category");
                boolean equals = jh0.N(category, "Football", true);
                if (equals == true) {
                    footballItem = (JSONObject) item;
                    break;
                }
            }
            if (footballItem != null) {
                List events = DefaultProvider.parseItems(footballItem);
                boolean hasEvents = !events.isEmpty();
                if (hasEvents) {
                    String str = "FOOTBALL";
                    Category category2 = new Category(str, events);
                    categories.add(category2);
                }
            }
            // All non-Football entries follow in API order. Any later entry whose category is also
            // Football is dropped by both loops.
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
                boolean isFootball = jh0.N(category3, "Football", true);
                boolean notFootball = !isFootball;
                element = jsonObject2;
                if (notFootball) {
                    other.add(element);
                }
            }
            for (JSONObject jsonObject3 : (ArrayList<JSONObject>) other) {
                DefaultProvider provider = DefaultProvider.instance;
                fG.g(jsonObject3);
                List events2 = DefaultProvider.parseItems(jsonObject3);
                boolean hasEvents2 = !events2.isEmpty();
                // Categories with no parsed items are left out.
                if (hasEvents2) {
                    String category4 = jsonObject3.getString("category");
                    fG.i(category4, "getString(...)");
                    // Locale.ROOT keeps upper-casing independent of the device locale, so an i in
                    // a category name always becomes I.
                    String nameUpper = category4.toUpperCase(Locale.ROOT);
                    fG.i(nameUpper, "toUpperCase(...)");
                    Category category5 = new Category(nameUpper, events2);
                    categories.add(category5);
                }
            }
            categories.size();
            for (Category category6 : (ArrayList<Category>) categories) {
                category6.items.size();
            }
            // Cache time is updated only after the whole list has been built.
            DefaultProvider.cachedStreams = categories;
            DefaultProvider.cacheTime = System.currentTimeMillis();
            return categories;
        } catch (Throwable thrown) {
            // The original exception is rethrown unwrapped, including checked ones.
            throw sneakyThrow(thrown);
        }
    }

    public StreamsFetcher(int arity, Hh continuation) {
        super(arity, continuation);
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
