/*
 * Resolves a typeface for a cache key. A cached hit returns at once; otherwise the font files are
 * queried, their status codes are folded into one result code, and only a typeface that builds
 * successfully is cached. Static state is a shared typeface cache, a pool of at most one thread, a
 * lock and a map of pending requests, all created when the class loads.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontRequestCache {
    public static final TypefaceCache typefaceCache = new TypefaceCache(16);
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    public static final PendingRequestMap pendingRequests;

    static {
        NamedThreadFactory threadFactory = new NamedThreadFactory();
        threadFactory.namePrefix = "fonts-androidx";
        threadFactory.priority = 10;
        // With zero core threads, a maximum of one and an unbounded queue, the pool never runs
        // more than one thread. Queued work therefore runs one task at a time, and an idle thread
        // ends after 10 000 ms.
        ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<>(), threadFactory);
        poolExecutor.allowCoreThreadTimeOut(true);
        executor = poolExecutor;
        lock = new Object();
        pendingRequests = new PendingRequestMap(0);
    }

    public static FontResult getTypeface(String key, Context context, EpisodeRepository request, int i) {
        Typeface typeface = (Typeface) typefaceCache.get(key);
        if (typeface != null) {
            return new FontResult(typeface);
        }
        FontQueryResult fontQueryResult;
        try {
            fontQueryResult = MediaHelpers.queryFontFiles(context, request);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives result code -1, and nothing is cached, so the next call
            // queries again.
            return new FontResult(-1);
        }
        FrameInfo[] files = (FrameInfo[]) fontQueryResult.files;
        int statusCode = fontQueryResult.statusCode;
        // 0 = all fonts usable, 1 = no fonts returned, negative = fetch error
        int status = 1;
        if (statusCode == 0) {
            if (files != null && files.length != 0) {
                status = 0;
                // The first file with a nonzero code decides the result. For example, codes [0, 2,
                // -1] give status 2, and [0, -4] give -3. A null or empty file array leaves status
                // at 1.
                for (FrameInfo fontInfo : files) {
                    int code = fontInfo.resultCode;
                    if (code != 0) {
                        if (code < 0) {
                            status = -3;
                        } else {
                            status = code;
                        }
                        break;
                    }
                }
            }
        } else if (statusCode == 1) {
            status = -2;
        } else {
            status = -3;
        }
        if (status != 0) {
            return new FontResult(status);
        }
        // Only status 0 reaches this point. A null typeface yields -3 and is not cached, so a
        // later call repeats the query.
        Typeface typeface2 = FontLoaders.DEFAULT.createTypeface(context, files, i);
        if (typeface2 != null) {
            typefaceCache.put(key, typeface2);
            return new FontResult(typeface2);
        }
        return new FontResult(-3);
    }
}
