/*
 * One list-backed class that serves several roles, depending on the methods a caller uses. It
 * stores cookie entries and returns those matching a URL. It builds a flat list of header names
 * and values. It finds registry and transcoder entries by class. The kind given at construction
 * sets the initial capacity (kind 1 starts at 20) and picks the expiry and replacement predicates
 * for store and load: kinds 3 and 6 have their own, every other kind shares the default. Each role
 * casts list elements to its own type, so one instance must serve one role. Cookie methods lock on
 * the list, and the class lookups lock on the instance.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.core.fG;
import app.core.mB;
import app.core.pE;

public final class InMemoryCookieJar implements ListStore {
    public final int kind;
    public final ArrayList cookies;

    public InMemoryCookieJar(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.cookies = new ArrayList(20);
                return;
            case 2:
                this.cookies = new ArrayList();
                return;
            case 3:
                this.cookies = new ArrayList();
                return;
            case 4:
                this.cookies = new ArrayList();
                return;
            case 5:
                this.cookies = new ArrayList();
                return;
            case 6:
                this.cookies = new ArrayList();
                return;
            case 7:
                this.cookies = new ArrayList();
                return;
            default:
                this.cookies = new ArrayList();
                return;
        }
    }

    /**
     * Removes entries that IS_EXPIRED selects from the stored list. It then returns a new list of
     * the remaining entries that match the URL, leaving the non-matching ones stored.
     */
    private final List matchingCookies(pE url) {
        fG.j(url, "url");
        synchronized (this.cookies) {
            CollectionHelpers.removeAll(this.cookies, SelectorFunctions.IS_EXPIRED);
            ArrayList arrayList = new ArrayList();
            for (Object obj : this.cookies) {
                CookieEntry cookie = (CookieEntry) obj;
                if (cookie.matches(url)) {
                    arrayList.add(obj);
                }
            }
            return arrayList;
        }
    }

    /**
     * Same flow as matchingCookies, except that EXPIRED_FILTER decides which entries are removed.
     */
    private final List matchingCookiesOrdered(pE url) {
        fG.j(url, "url");
        synchronized (this.cookies) {
            CollectionHelpers.removeAll(this.cookies, MappingFunction.EXPIRED_FILTER);
            ArrayList arrayList = new ArrayList();
            for (Object obj : this.cookies) {
                CookieEntry cookie = (CookieEntry) obj;
                if (cookie.matches(url)) {
                    arrayList.add(obj);
                }
            }
            return arrayList;
        }
    }

    private final void saveCookiesMode3(pE url, List list) {
        fG.j(url, "url");
        synchronized (cookies) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                final CookieEntry cookie = (CookieEntry) it.next();
                // Stored entries selected by a mode-0 CookiePredicate built from the incoming
                // cookie are removed first. The incoming cookie is added back only if its expiry
                // is still ahead, so an already-expired cookie only deletes the entries it
                // selects.
                CollectionHelpers.removeAll(cookies, new CookiePredicate(cookie, 0));
                if (cookie.expiresAt > System.currentTimeMillis()) {
                    cookies.add(cookie);
                }
            }
        }
    }

    private final void saveCookiesMode6(pE url, List list) {
        fG.j(url, "url");
        synchronized (cookies) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                final CookieEntry cookie = (CookieEntry) it.next();
                // Same replace-then-add flow as saveCookiesMode3, using predicate mode 3.
                CollectionHelpers.removeAll(cookies, new CookiePredicate(cookie, 3));
                if (cookie.expiresAt > System.currentTimeMillis()) {
                    cookies.add(cookie);
                }
            }
        }
    }

    /**
     * Runs the Dialogs name and value checks before appending. addRaw appends without any checks.
     */
    public void addHeader(String name, String value) {
        fG.j(name, "name");
        fG.j(value, "value");
        Dialogs.checkName(name);
        Dialogs.checkValue(value, name);
        addRaw(name, value);
    }

    public void addHeaderLine(String str) {
        String substring;
        int colonIndex = StringUtils.indexOf(str, ':', 1, false, 4);
        if (colonIndex != -1) {
            String headerName = str.substring(0, colonIndex);
            fG.i(headerName, "this as java.lang.String…ing(startIndex, endIndex)");
            String headerValue = str.substring(colonIndex + 1);
            fG.i(headerValue, "this as java.lang.String).substring(startIndex)");
            // When a colon is found, the text before it becomes the name and the rest the value,
            // which addRaw trims. For example, "Accept: text/html" gives name "Accept" and value
            // "text/html".
            addRaw(headerName, headerValue);
            return;
        }
        // With no separator found, the whole line is stored as a value under an empty name, with
        // one leading colon removed if present.
        if (str.charAt(0) == ':') {
            substring = str.substring(1);
            fG.i(substring, "this as java.lang.String).substring(startIndex)");
        } else {
            substring = str;
        }
        addRaw("", substring);
    }

    @Override // app.core.ListStore
    public void store(pE url, List list) {
        // Kinds 3 and 6 have their own methods. Every other kind uses the same
        // replace-then-add-if-unexpired flow with predicate mode 4.
        switch (this.kind) {
            case 3:
                saveCookiesMode3(url, list);
                break;
            case 6:
                saveCookiesMode6(url, list);
                break;
            default:
                fG.j(url, "url");
                synchronized (cookies) {
                    for (final CookieEntry cookie : (List<CookieEntry>) list) {
                        CollectionHelpers.removeAll(cookies, new CookiePredicate(cookie, 4));
                        if (cookie.expiresAt > System.currentTimeMillis()) {
                            cookies.add(cookie);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Name and trimmed value go in as two consecutive elements, so names sit at even indexes and
     * each value follows its name. get, removeAll, build and addHeaderLine all depend on this
     * pairing.
     */
    public void addRaw(String name, String value) {
        fG.j(name, "name");
        fG.j(value, "value");
        ArrayList arrayList = this.cookies;
        arrayList.add(name);
        arrayList.add(StringUtils.trim(value).toString());
    }

    public void addValidated(String name, String value) {
        fG.j(name, "name");
        fG.j(value, "value");
        if (name.length() <= 0) {
            throw new IllegalArgumentException("name is empty".toString());
        }
        int length = name.length();
        for (int i = 0; i < length; i++) {
            char ch = name.charAt(i);
            // Only character codes 33 through 126 are accepted, which excludes spaces and control
            // characters. For example, "X Id" throws, reporting 0x20 at index 1.
            if (33 <= ch && ch < 127) {
            } else {
                throw new IllegalArgumentException(CertificateUtil.format("Unexpected char %#04x at %d in header name: %s", Integer.valueOf(ch), Integer.valueOf(i), name).toString());
            }
        }
        addRaw(name, value);
    }

    public mB build() {
        // The resulting array lists names and values alternately, in insertion order.
        return new mB((String[]) this.cookies.toArray(new String[0]));
    }

    public String get(String name) {
        fG.j(name, "name");
        ArrayList arrayList = this.cookies;
        // Name slots are checked from the last pair backward in steps of two, so a repeated name
        // returns its most recently added value.
        int size = arrayList.size() - 2;
        int lastIndex = Interceptors.progressionLastElement(size, 0, -2);
        if (lastIndex <= size) {
            while (true) {
                if (StringUtils2.stringEquals(name, (String) arrayList.get(size), true)) {
                    return (String) arrayList.get(size + 1);
                }
                if (size == lastIndex) {
                    return null;
                }
                size -= 2;
            }
        }
        return null;
    }

    @Override // app.core.ListStore
    public List load(pE url) {
        // Kinds 3 and 6 use their own lookup methods, matching the split in store.
        switch (this.kind) {
            case 3:
                return matchingCookies(url);
            case 6:
                return matchingCookiesOrdered(url);
            default:
                fG.j(url, "url");
                synchronized (this.cookies) {
                    long now = System.currentTimeMillis();
                    // Expiry here is judged against one timestamp, taken once before the sweep.
                    CollectionHelpers.removeAll(this.cookies, new ExpiryPredicate(now));
                    ArrayList arrayList = new ArrayList();
                    for (Object obj : this.cookies) {
                        if (((CookieEntry) obj).matches(url)) {
                            arrayList.add(obj);
                        }
                    }
                    return arrayList;
                }
        }
    }

    /**
     * Returns the value of the first entry whose data class is cls or a supertype of it, so
     * earlier entries take precedence. Returns null when nothing matches.
     */
    public synchronized FrameSink findRegistered(Class cls) {
        int size = this.cookies.size();
        for (int i = 0; i < size; i++) {
            RegistryEntry entry = (RegistryEntry) this.cookies.get(i);
            if (entry.dataClass.isAssignableFrom(cls)) {
                return entry.value;
            }
        }
        return null;
    }

    public synchronized Transcoder findTranscoder(Class cls, Class cls2) {
        // When the source type already fits the target type, ResourceCoder.kind19 is returned
        // without searching the entries.
        if (cls2.isAssignableFrom(cls)) {
            return ResourceCoder.kind19;
        }
        Iterator it = this.cookies.iterator();
        while (it.hasNext()) {
            TranscoderEntry entry = (TranscoderEntry) it.next();
            // The first entry that accepts cls and produces something assignable to cls2 wins. If
            // none matches, the method throws.
            if (entry.fromClass.isAssignableFrom(cls) && cls2.isAssignableFrom(entry.toClass)) {
                return entry.transcoder;
            }
        }
        throw new IllegalArgumentException("No transcoder registered to transcode from " + cls + " to " + cls2);
    }

    public synchronized ArrayList findTranscodeSteps(Class cls, Class cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        // If cls already fits cls2, the only step is cls2. Otherwise each distinct output class of
        // a matching entry is collected in list order, and the result may be empty.
        if (cls2.isAssignableFrom(cls)) {
            arrayList.add(cls2);
            return arrayList;
        }
        for (TranscoderEntry entry : (ArrayList<TranscoderEntry>) this.cookies) {
            if (entry.fromClass.isAssignableFrom(cls) && cls2.isAssignableFrom(entry.toClass) && !arrayList.contains(entry.toClass)) {
                arrayList.add(entry.toClass);
            }
        }
        return arrayList;
    }

    public void removeAll(String name) {
        fG.j(name, "name");
        int i = 0;
        while (true) {
            ArrayList arrayList = this.cookies;
            if (i >= arrayList.size()) {
                return;
            }
            if (StringUtils2.stringEquals(name, (String) arrayList.get(i), true)) {
                // Removing at i twice deletes a name and its value. Stepping back by two before
                // the normal +2 keeps i on the pair that slid into that position.
                arrayList.remove(i);
                arrayList.remove(i);
                i -= 2;
            }
            i += 2;
        }
    }

    public void set(String name, String value) {
        fG.j(name, "name");
        fG.j(value, "value");
        Dialogs.checkName(name);
        Dialogs.checkValue(value, name);
        // Earlier values for the name are removed, with names compared the same way as in get,
        // before the new pair is appended.
        removeAll(name);
        addRaw(name, value);
    }
}
