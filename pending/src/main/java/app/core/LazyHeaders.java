/*
 * Header map that joins each header's list of values into one comma-separated string, built on
 * first request and reused afterward. The source map is wrapped unmodifiable at construction.
 * getHeaders builds the joined map once under double-checked locking. Equality, hashing and
 * toString use only the source map, never the cache.
 */
package app.core;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class LazyHeaders implements RequestHeaders {
    public final Map headers;
    /**
     * Kept volatile so the unsynchronized first check in getHeaders sees a fully built map.
     */
    public volatile Map cachedHeaders;

    public LazyHeaders(Map headers) {
        this.headers = Collections.unmodifiableMap(headers);
    }

    @Override
    public final Map getHeaders() {
        if (this.cachedHeaders == null) {
            synchronized (this) {
                if (this.cachedHeaders == null) {
                    this.cachedHeaders = Collections.unmodifiableMap(this.buildHeaders());
                }
            }
        }

        return this.cachedHeaders;
    }

    /**
     * Each value list must hold HeaderValue items. Empty values are skipped, and a header whose
     * joined result is empty is left out entirely. Example: values "a", "", "b" give "a," after
     * index 0, nothing at index 1, and "a,b" after the last index.
     */
    public final HashMap buildHeaders() {
        HashMap headers = new HashMap();
        Iterator iterator = this.headers.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            List list = (List) entry.getValue();
            StringBuilder expandedValue = new StringBuilder();

            for (int i = 0; i < list.size(); ++i) {
                String value = ((HeaderValue) list.get(i)).value;
                if (!TextUtils.isEmpty(value)) {
                    expandedValue.append(value);
                    if (i != list.size() - 1) {
                        expandedValue.append(',');
                    }
                }
            }

            String expandedValueStr = expandedValue.toString();
            if (!TextUtils.isEmpty(expandedValueStr)) {
                headers.put((String) entry.getKey(), expandedValueStr);
            }
        }

        return headers;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof LazyHeaders) {
            LazyHeaders lazyHeaders = (LazyHeaders) o;
            return this.headers.equals(lazyHeaders.headers);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.headers.hashCode();
    }

    @Override
    public final String toString() {
        return "LazyHeaders{headers=" + this.headers + '}';
    }

}
