/*
 * Bundles several unrelated roles into one class: each constructor fills the five Object slots for
 * one role, and each method casts the slots to the types its role expects. The LocalDatabase
 * constructor makes an episodes table accessor whose reads map cursor rows to Episode objects and
 * whose writes run in transactions. The no-argument constructor makes a request builder that
 * gathers URL, method, headers and tags until build. Other constructors serve subtitle cue lookup,
 * lazy view-model creation and HTTP callbacks. A method called on an object built for another role
 * fails at its casts.
 */
package app.core;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;

public final class EpisodeRepository implements ResponseCallback, NatSamples, RootViewProvider, HolderInterface {
    /**
     * Fixed by each constructor: 0 for the database accessor, 2 for the configPath/primaryKey
     * constructor, 6 for the builder constructors, 7 for subtitles and 8 for the view-model
     * holder. The six-argument constructor takes it from the caller. Only getView and toString
     * read it.
     */
    public final int kind;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;

    /**
     * Stores the slots exactly as given, so the caller chooses the role. For onFailure and
     * onResponse, first must be a List and second a CountDownLatch. onResponse also needs a
     * ResponseDispatcher in third, a String in fourth and a List in fifth.
     */
    public EpisodeRepository(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    public final void setUrl(String url) {
        Checks.checkParameter(url, "url");
        if (StringUtils2.startsWithIgnoreCase(url, "ws:", true)) {
            String substring = url.substring(3);
            Checks.checkExpression(substring, "this as java.lang.String).substring(startIndex)");
            url = "http:".concat(substring);
        } else if (StringUtils2.startsWithIgnoreCase(url, "wss:", true)) {
            String substring2 = url.substring(4);
            Checks.checkExpression(substring2, "this as java.lang.String).substring(startIndex)");
            url = "https:".concat(substring2);
        }
        Checks.checkParameter(url, "<this>");
        // Parses with no base URL and stores the result in first, which build later requires to be
        // non-null.
        HttpUrlBuilder httpUrlBuilder = new HttpUrlBuilder();
        httpUrlBuilder.parse(null, url);
        first = httpUrlBuilder.build();
    }

    /**
     * Works only after the no-argument constructor, the only one that puts the header collection
     * into third.
     */
    public final void addHeader(String name, String value) {
        Checks.checkParameter(name, "name");
        Checks.checkParameter(value, "value");
        ((InMemoryCookieJar) third).addHeader(name, value);
    }

    /**
     * Differs from addHeader only in calling set on the header collection instead of addHeader.
     */
    public final void setHeader(String name, String value) {
        Checks.checkParameter(name, "name");
        Checks.checkParameter(value, "value");
        ((InMemoryCookieJar) third).set(name, value);
    }

    /**
     * configPath, primaryKey and cookieStorage must be non-null, while httpUrl may be null. fifth
     * caches the three strings joined by hyphens. For example "a", "b", "q" give "a-b-q", and a
     * null httpUrl is written as "null".
     */
    public EpisodeRepository(String configPath, String primaryKey, String httpUrl, List cookieStorage) {
        this.kind = 2;
        Objects.requireNonNull(configPath);
        this.first = configPath;
        Objects.requireNonNull(primaryKey);
        this.second = primaryKey;
        this.third = httpUrl;
        Objects.requireNonNull(cookieStorage);
        this.fourth = cookieStorage;
        this.fifth = configPath + "-" + primaryKey + "-" + httpUrl;
    }

    /**
     * Keeps the class check and three producers unevaluated; getValue invokes them only on its
     * first call.
     */
    public EpisodeRepository(ViewModelClassCheck viewModelClassCheck, Producer function0, Producer function02, Producer function03) {
        this.kind = 8;
        this.first = viewModelClassCheck;
        this.second = function0;
        this.third = function02;
        this.fourth = function03;
    }

    /**
     * Leaves every slot null and does not use its argument, so there is no header collection or
     * tag map as there is after the no-argument constructor.
     */
    public EpisodeRepository(boolean keepConstructorArgs) {
        this.kind = 6;
    }

    @Override
    public final void onFailure(HttpCall call, IOException exception) {
        Checks.checkParameter(call, "call");
        List list = (List) this.first;
        synchronized (list) {
            list.add(exception);
        }
        ((CountDownLatch) this.second).countDown();
    }

    @Override
    public final void onResponse(HttpCall call, HttpResponse response) {
        ((ResponseDispatcher) this.third).getClass();
        // Like onFailure, a successful response also counts the latch down, so a waiter is
        // released after every call finishes either way.
        ResponseDispatcher.dispatch(response, (String) this.fourth, (List) this.fifth, (List) this.first);
        ((CountDownLatch) this.second).countDown();
    }

    /**
     * A null tag removes the entry for the type. Otherwise the tag is cast to the type, so an
     * object of another class throws ClassCastException, and it is stored under that Class key.
     */
    public void putTag(Class type, Object tag) {
        Checks.checkParameter(type, "type");
        if (tag == null) {
            ((LinkedHashMap) this.fifth).remove(type);
        } else {
            // An empty tag map is swapped for a new LinkedHashMap before the first put.
            if (((LinkedHashMap) this.fifth).isEmpty()) {
                this.fifth = new LinkedHashMap();
            }
            Map tags = (LinkedHashMap) this.fifth;
            Object cast = type.cast(tag);
            Checks.checkNotNull(cast);
            tags.put(type, cast);
        }
    }

    @Override
    public final Object getValue() {
        CloseableHolder multiTypeHolder = (CloseableHolder) this.fifth;
        if (multiTypeHolder == null) {
            ModelStore store = (ModelStore) ((Producer) this.second).invoke();
            ViewModelFactory2 factory = (ViewModelFactory2) ((Producer) this.third).invoke();
            DefaultExtras extras = (DefaultExtras) ((Producer) this.fourth).invoke();
            Checks.checkParameter(store, "store");
            Checks.checkParameter(factory, "factory");
            Checks.checkParameter(extras, "extras");
            MultiTypeHolder multiTypeHolder2 = new MultiTypeHolder(store, factory, extras);
            ArgsClass modelClass = (ArgsClass) this.first;
            Checks.checkParameter(modelClass, "modelClass");
            // Classes with no key, such as local or anonymous ones, are rejected. Any other class
            // is looked up under a prefixed key: class key "X" becomes
            // "androidx.lifecycle.ViewModelProvider.DefaultKey:X".
            String classKey = ViewModelKeys.getClassKey(modelClass);
            if (classKey == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels".toString());
            }
            multiTypeHolder = multiTypeHolder2.getViewModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + classKey);
            this.fifth = multiTypeHolder;
        }
        return multiTypeHolder;
    }

    @Override
    public final List getCuesAtTimeUs(long timeUs) {
        SubtitleTree subtitleTree = (SubtitleTree) this.first;
        ArrayList imageCues = new ArrayList();
        subtitleTree.collectRegularCues(timeUs, subtitleTree.regionId, imageCues);
        // A TreeMap keyed by region, so text cues are emitted in key order after all image cues.
        TreeMap regionOutputs = new TreeMap();
        subtitleTree.collectNestedCues(timeUs, false, subtitleTree.regionId, regionOutputs);
        Map styles = (Map) this.third;
        Map cueStyles = (Map) this.fourth;
        subtitleTree.collectAllCues(timeUs, styles, cueStyles, subtitleTree.regionId, regionOutputs);
        ArrayList cues = new ArrayList();
        Iterator it = imageCues.iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            // pair.second keys the Base64 image map and pair.first keys the style map; an image
            // with no encoded entry is skipped.
            String encoded = (String) ((Map) this.fifth).get(pair.second);
            if (encoded == null) {
                continue;
            }
            // Decodes the Base64 with default flags, then decodes those bytes into a bitmap.
            byte[] decode = Base64.decode(encoded, 0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            CueStyle style = (CueStyle) cueStyles.get(pair.first);
            cues.add(new SubtitleCue(null, null, null, bitmap, style.line, 0, style.position, style.positionAnchor, 0, Integer.MIN_VALUE, -3.4028235E38f, style.width, style.size, false, -16777216, style.verticalType, 0.0f));
        }
        for (Map.Entry entry : (Set<Map.Entry>) regionOutputs.entrySet()) {
            CueStyle style = (CueStyle) cueStyles.get(entry.getKey());
            CueBuilder builder = (CueBuilder) entry.getValue();
            SpannableStringBuilder text = (SpannableStringBuilder) builder.text;
            // Text under deletion spans is cut out before any whitespace rule runs, so spaces on
            // both sides of a removed word are then merged.
            for (DeletedTextSpan span : text.getSpans(0, text.length(), DeletedTextSpan.class)) {
                text.replace(text.getSpanStart(span), text.getSpanEnd(span), "");
            }
            // Collapse runs of spaces into a single space
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) == ' ') {
                    // Deletes all but the last space of a run. For "a   b" at i=1: start=2, end=4
                    // and count=2, so delete(1,3) leaves "a b".
                    int start = i + 1;
                    int end = start;
                    while (end < text.length() && text.charAt(end) == ' ') {
                        end++;
                    }
                    int count = end - start;
                    if (count > 0) {
                        text.delete(i, count + i);
                    }
                }
            }
            // Collapsing leaves at most one leading space, so a single delete is enough.
            if (text.length() > 0 && text.charAt(0) == ' ') {
                text.delete(0, 1);
            }
            // Drop spaces that follow a line break
            for (int i = 0; i < text.length() - 1; i++) {
                if (text.charAt(i) == '\n') {
                    int next = i + 1;
                    if (text.charAt(next) == ' ') {
                        // After collapsing, at most one space can follow a line break, so removing
                        // one character clears it.
                        text.delete(next, i + 2);
                    }
                }
            }
            if (text.length() > 0 && text.charAt(text.length() - 1) == ' ') {
                text.delete(text.length() - 1, text.length());
            }
            // Drop spaces that precede a line break
            for (int i = 0; i < text.length() - 1; i++) {
                if (text.charAt(i) == ' ') {
                    int next = i + 1;
                    if (text.charAt(next) == '\n') {
                        // Removes the space before the line break. The break shifts into position
                        // i, and the loop moves past it.
                        text.delete(i, next);
                    }
                }
            }
            // Runs last so that text ending " \n" loses both characters: the space-before-break
            // rule first leaves "\n" at the end, and this step removes it.
            if (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
                text.delete(text.length() - 1, text.length());
            }
            // Placement and size come from the region's style, replacing anything set on the
            // builder while its text was collected.
            builder.line = style.line;
            builder.lineType = style.lineType;
            builder.position = style.position;
            builder.positionAnchor = style.positionAnchor;
            builder.width = style.width;
            builder.textSize = style.textSize;
            builder.textSizeType = style.textSizeType;
            builder.verticalType = style.verticalType;
            cues.add(builder.build());
        }
        return cues;
    }

    @Override
    public final long getTimeUsForIndex(int index) {
        return ((long[]) this.second)[index];
    }

    @Override
    public final int getPeriodCount() {
        return ((long[]) this.second).length;
    }

    @Override
    public final int getIndexForTimeUs(long time) {
        long[] times = (long[]) this.second;
        int findIndex = GaplessConstants.findIndex(times, time, false);
        if (findIndex < times.length) {
            return findIndex;
        }
        return -1;
    }

    /**
     * Requires setUrl to have run, or it throws IllegalStateException. Tags are copied into an
     * unmodifiable map, so later putTag calls do not change a built request, and an empty tag map
     * yields the shared EmptyHeaders.EMPTY.
     */
    public final RoomRequest build() {
        RequestUrl url = (RequestUrl) this.first;
        if (url != null) {
            String method = (String) this.second;
            HeaderList headers = ((InMemoryCookieJar) this.third).build();
            PlaybackClock playbackClock = (PlaybackClock) this.fourth;
            Map map = (LinkedHashMap) this.fifth;
            byte[] emptyBytes = CertificateUtil.EMPTY_BYTES;
            Checks.checkParameter(map, "<this>");
            Map tags;
            if (map.isEmpty()) {
                tags = EmptyHeaders.EMPTY;
            } else {
                tags = Collections.unmodifiableMap(new LinkedHashMap(map));
                Checks.checkExpression(tags, "{\n    Collections.unmodi…(LinkedHashMap(this))\n  }");
            }
            return new RoomRequest(url, method, headers, playbackClock, tags);
        }
        throw new IllegalStateException("url == null".toString());
    }

    @Override
    public final View getView() {
        switch (this.kind) {
            case 3:
                return (ConstraintLayout) this.first;
            case 4:
                return (ConstraintLayout) this.first;
            default:
                return (ConstraintLayout) this.first;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 2: {
                StringBuilder builder = new StringBuilder();
                builder.append("FontRequest {mProviderAuthority: " + (String) this.first + ", mProviderPackage: "
                        + (String) this.second + ", mQuery: " + (String) this.third + ", mCertificates:");
                List certificates = (List) this.fourth;
                for (int i = 0; i < certificates.size(); i++) {
                    builder.append(" [");
                    List list = (List) certificates.get(i);
                    for (int j = 0; j < list.size(); j++) {
                        builder.append(" \"");
                        builder.append(Base64.encodeToString((byte[]) list.get(j), 0));
                        builder.append("\"");
                    }
                    builder.append(" ]");
                }
                return builder.append("}mCertificatesArray: 0").toString();
            }
            default:
                return super.toString();
        }
    }

    public final void get() {
        // GET is set with no body object, which setMethod accepts.
        setMethod("GET", null);
    }

    /**
     * Rejects an empty method. With a null playbackClock, POST, PUT, PATCH, PROPPATCH and REPORT
     * are refused; for example, setMethod("POST", null) throws "method POST must have a request
     * body.". With a non-null one, NalStartCode.permitsBody must allow the method. Both slots
     * change only after these checks pass.
     */
    public final void setMethod(String method, PlaybackClock playbackClock) {
        Checks.checkParameter(method, "method");
        if (method.length() <= 0) {
            throw new IllegalArgumentException("method.isEmpty() == true".toString());
        } else if (playbackClock == null) {
            if (Checks.areEqual(method, "POST") || Checks.areEqual(method, "PUT") || Checks.areEqual(method, "PATCH") || Checks.areEqual(method, "PROPPATCH") || Checks.areEqual(method, "REPORT")) {
                throw new IllegalArgumentException(StringConcat.concat("method ", method, " must have a request body.").toString());
            }
        } else if (!NalStartCode.permitsBody(method)) {
            throw new IllegalArgumentException(StringConcat.concat("method ", method, " must not have a request body.").toString());
        }
        this.second = method;
        this.fourth = playbackClock;
    }

    public final void removeHeader(String name) {
        // Removes every value stored under the name, via the collection's removeAll.
        Checks.checkParameter(name, "name");
        ((InMemoryCookieJar) this.third).removeAll(name);
    }

    /**
     * Maps each matching row to an Episode. The finally block closes the cursor and releases the
     * statement even if mapping throws partway.
     */
    public final ArrayList getEpisodesBySeason(String season) {
        RoomStatement acquire = RoomStatement.create(1, "SELECT * FROM episodes WHERE season = ? ORDER BY season, number");
        acquire.bindString(1, season);
        LocalDatabase database = (LocalDatabase) this.first;
        // The open check comes before the query is run.
        database.assertOpen();
        Cursor query = MigrationUtil.query(database, acquire);
        ArrayList episodes;
        try {
            // Columns are found by name once, before iterating, so the loop reads by index.
            int columnIndex = BoundaryCast.columnIndex(query, "id");
            int columnIndex2 = BoundaryCast.columnIndex(query, "number");
            int columnIndex3 = BoundaryCast.columnIndex(query, "title");
            int columnIndex4 = BoundaryCast.columnIndex(query, "poster");
            int columnIndex5 = BoundaryCast.columnIndex(query, "tvShow");
            int columnIndex6 = BoundaryCast.columnIndex(query, "season");
            int columnIndex7 = BoundaryCast.columnIndex(query, "released");
            int columnIndex8 = BoundaryCast.columnIndex(query, "isWatched");
            int columnIndex9 = BoundaryCast.columnIndex(query, "watchedDate");
            int columnIndex10 = BoundaryCast.columnIndex(query, "lastEngagementTimeUtcMillis");
            int columnIndex11 = BoundaryCast.columnIndex(query, "lastPlaybackPositionMillis");
            int columnIndex12 = BoundaryCast.columnIndex(query, "durationMillis");
            episodes = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String watchedDate = null;
                PlaybackProgress playbackProgress;
                // Progress stays null only when all three progress columns are null. If any one is
                // set, all three are read with getLong.
                if (query.isNull(columnIndex10) && query.isNull(columnIndex11) && query.isNull(columnIndex12)) {
                    playbackProgress = null;
                } else {
                    long engagementTime = query.getLong(columnIndex10);
                    long playbackPosition = query.getLong(columnIndex11);
                    long duration = query.getLong(columnIndex12);
                    playbackProgress = new PlaybackProgress(engagementTime, playbackPosition, duration);
                }
                Episode episode = new Episode();
                String id = query.getString(columnIndex);
                // id is the only text column read without a null check, and the checkParameter
                // call rejects a null value.
                Checks.checkParameter(id, "<set-?>");
                episode.id = id;
                episode.number = query.getInt(columnIndex2);
                episode.title = query.isNull(columnIndex3) ? null : query.getString(columnIndex3);
                episode.poster = query.isNull(columnIndex4) ? null : query.getString(columnIndex4);
                String tvShow = query.isNull(columnIndex5) ? null : query.getString(columnIndex5);
                episode.tvShow = EpisodeConverters.getTvShow(tvShow);
                // The season column goes through EpisodeConverters.getQuality, while both date
                // columns use getDate.
                episode.season = EpisodeConverters.getQuality(query.isNull(columnIndex6) ? null : query.getString(columnIndex6));
                episode.released = EpisodeConverters.getDate(query.isNull(columnIndex7) ? null : query.getString(columnIndex7));
                // Any non-zero stored integer counts as watched.
                episode.isWatched = query.getInt(columnIndex8) != 0;
                if (!query.isNull(columnIndex9)) {
                    watchedDate = query.getString(columnIndex9);
                }
                episode.watchedDate = EpisodeConverters.getDate(watchedDate);
                episode.progress = playbackProgress;
                episodes.add(episode);
            }
        } finally {
            query.close();
            acquire.release();
        }
        return episodes;
    }

    /**
     * Uses the same row mapping as getEpisodesBySeason but reads only the first row, returning
     * null when no row matches. The return inside try still runs the finally block's cleanup.
     */
    public final Episode getEpisodeById(String id) {
        Episode episode;
        RoomStatement acquire = RoomStatement.create(1, "SELECT * FROM episodes WHERE id = ?");
        acquire.bindString(1, id);
        LocalDatabase database = (LocalDatabase) this.first;
        database.assertOpen();
        Cursor query = MigrationUtil.query(database, acquire);
        try {
            int columnIndex = BoundaryCast.columnIndex(query, "id");
            int columnIndex2 = BoundaryCast.columnIndex(query, "number");
            int columnIndex3 = BoundaryCast.columnIndex(query, "title");
            int columnIndex4 = BoundaryCast.columnIndex(query, "poster");
            int columnIndex5 = BoundaryCast.columnIndex(query, "tvShow");
            int columnIndex6 = BoundaryCast.columnIndex(query, "season");
            int columnIndex7 = BoundaryCast.columnIndex(query, "released");
            int columnIndex8 = BoundaryCast.columnIndex(query, "isWatched");
            int columnIndex9 = BoundaryCast.columnIndex(query, "watchedDate");
            int columnIndex10 = BoundaryCast.columnIndex(query, "lastEngagementTimeUtcMillis");
            int columnIndex11 = BoundaryCast.columnIndex(query, "lastPlaybackPositionMillis");
            int columnIndex12 = BoundaryCast.columnIndex(query, "durationMillis");
            if (query.moveToFirst()) {
                PlaybackProgress playbackProgress = null;
                if (!(query.isNull(columnIndex10) && query.isNull(columnIndex11) && query.isNull(columnIndex12))) {
                    playbackProgress = new PlaybackProgress(query.getLong(columnIndex10), query.getLong(columnIndex11), query.getLong(columnIndex12));
                }
                episode = new Episode();
                String string = query.getString(columnIndex);
                Checks.checkParameter(string, "<set-?>");
                episode.id = string;
                episode.number = query.getInt(columnIndex2);
                String watchedDate = null;
                episode.title = query.isNull(columnIndex3) ? null : query.getString(columnIndex3);
                episode.poster = query.isNull(columnIndex4) ? null : query.getString(columnIndex4);
                episode.tvShow = EpisodeConverters.getTvShow(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                episode.season = EpisodeConverters.getQuality(query.isNull(columnIndex6) ? null : query.getString(columnIndex6));
                episode.released = EpisodeConverters.getDate(query.isNull(columnIndex7) ? null : query.getString(columnIndex7));
                episode.isWatched = query.getInt(columnIndex8) != 0;
                if (!query.isNull(columnIndex9)) {
                    watchedDate = query.getString(columnIndex9);
                }
                episode.watchedDate = EpisodeConverters.getDate(watchedDate);
                episode.progress = playbackProgress;
            } else {
                episode = null;
            }
            return episode;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Builder defaults: GET method, empty tag map and a new header collection. The url in first
     * stays null until setUrl.
     */
    public EpisodeRepository() {
        this.kind = 6;
        this.fifth = new LinkedHashMap();
        this.second = "GET";
        this.third = new InMemoryCookieJar(1);
    }

    /**
     * The inserter and updater are given this object and the database. The statement pool backs
     * deleteByKey, and third holds an EpisodeConverters instance.
     */
    public EpisodeRepository(LocalDatabase database) {
        this.kind = 0;
        this.third = new EpisodeConverters(6);
        this.first = database;
        this.second = new EntityInserter(this, database, 0);
        this.fourth = new EntityUpdateAdapter(this, database, 0);
        this.fifth = new StatementPool(database, 1);
    }

    public final void insertEpisode(Episode episode) {
        LocalDatabase database = (LocalDatabase) this.first;
        database.assertOpen();
        // The change is kept only if setTransactionSuccessful runs before endTransaction. An
        // exception from insert skips it, so the transaction is rolled back.
        database.beginTransaction();
        try {
            ((EntityInserter) this.second).insert(episode);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public final void insertEpisodes(List episodes) {
        LocalDatabase database = (LocalDatabase) this.first;
        database.assertOpen();
        database.beginTransaction();
        try {
            ((EntityInserter) this.second).insertAll(episodes);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public final void updateEpisode(Episode episode) {
        LocalDatabase database = (LocalDatabase) this.first;
        database.assertOpen();
        database.beginTransaction();
        try {
            ((EntityUpdateAdapter) this.fourth).update(episode);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public final void upsertEpisode(Episode episode) {
        VoidResult unit;
        // A null unit means no row has this id, and the episode is inserted. Otherwise the
        // existing row is updated. The lookup and the write each run on their own.
        if (getEpisodeById(episode.id) != null) {
            updateEpisode(episode);
            unit = VoidResult.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            insertEpisode(episode);
        }
    }

    public final void deleteByKey(String key) {
        LocalDatabase database = (LocalDatabase) this.first;
        database.assertOpen();
        StatementPool statementPool = (StatementPool) this.fifth;
        // The statement comes from the pool, gets the key bound as its single argument, and is
        // returned to the pool in the outer finally, even when the update or transaction fails.
        SqliteStatement acquire = statementPool.acquire();
        acquire.bindString(1, key);
        try {
            database.beginTransaction();
            try {
                acquire.executeUpdate();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            statementPool.release(acquire);
        }
    }

    public final QueryFlow getEpisodesByIds(ArrayList ids) {
        // Builds one placeholder per id and binds the ids to positions 1 to n in list order. The
        // resulting flow is created with the episodes table name and the statement.
        StringBuilder sb = StringConcat.builderOf("SELECT * FROM episodes WHERE id IN (");
        int size = ids.size();
        AppUtils2.appendPlaceholders(sb, size);
        sb.append(")");
        RoomStatement acquire = RoomStatement.create(size, sb.toString());
        int i = 1;
        Iterator it = ids.iterator();
        while (it.hasNext()) {
            acquire.bindString(i, (String) it.next());
            i++;
        }
        return ItemChecks.createFlow((LocalDatabase) this.first, new String[]{"episodes"}, new EpisodesByIdsQuery(this, acquire, 0));
    }

    /**
     * Gathers every event time from the tree into a TreeSet, so second becomes ascending with
     * duplicates removed: times 5, 1, 5 give [1, 5]. styles is wrapped read-only, while the
     * cue-style and image maps are kept as passed.
     */
    public EpisodeRepository(SubtitleTree tree, HashMap styles, HashMap cueStyles, HashMap images) {
        this.kind = 7;
        this.first = tree;
        this.fourth = cueStyles;
        this.fifth = images;
        this.third = Collections.unmodifiableMap(styles);
        TreeSet treeSet = new TreeSet();
        int i = 0;
        tree.collectTimes(treeSet, false);
        long[] times = new long[treeSet.size()];
        Iterator it = treeSet.iterator();
        while (it.hasNext()) {
            times[i] = (Long) it.next();
            i++;
        }
        this.second = times;
    }
}
