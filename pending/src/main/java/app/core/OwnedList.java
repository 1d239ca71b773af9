/*
 * Holds HtmlElement children and keeps each element's ownership in step with the list: clear, both
 * remove overloads and removeAll call detach on what they take out, while set and replaceAll pass
 * the incoming element to Interceptors.checkUnowned and then call onReplaced on the displaced one.
 */
package app.core;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

public final class OwnedList extends ArrayList<HtmlElement> {
    @Override
    public final void clear() {
        // Each element is detached while it can still be iterated, before the backing array is
        // emptied.
        Iterator it = iterator();
        while (it.hasNext()) {
            ((HtmlElement) it.next()).detach();
        }
        super.clear();
    }

    @Override
    public final Object clone() {
        // Makes a deep copy: each element is cloned through cloneElement into a new OwnedList
        // sized to this one.
        AbstractCollection ownedList = new OwnedList(size());
        Iterator it = iterator();
        while (it.hasNext()) {
            ownedList.add(((HtmlElement) it.next()).cloneElement());
        }
        return ownedList;
    }

    public final String joinNames() {
        // The builder comes from a pool and goes back through toStringAndRecycle; the length check
        // puts a space only between names.
        StringBuilder obtain = StringBuilders.obtain();
        Iterator it = iterator();
        while (it.hasNext()) {
            HtmlElement htmlElement = (HtmlElement) it.next();
            if (obtain.length() != 0) {
                obtain.append(" ");
            }
            obtain.append(htmlElement.getName());
        }
        return StringBuilders.toStringAndRecycle(obtain);
    }

    @Override
    public final String toString() {
        // Follows the same pattern as joinNames, with render output separated by newlines.
        StringBuilder obtain = StringBuilders.obtain();
        Iterator it = iterator();
        while (it.hasNext()) {
            HtmlElement htmlElement = (HtmlElement) it.next();
            if (obtain.length() != 0) {
                obtain.append("\n");
            }
            obtain.append(htmlElement.render());
        }
        return StringBuilders.toStringAndRecycle(obtain);
    }

    @Override
    public final HtmlElement remove(int i) {
        HtmlElement htmlElement = (HtmlElement) super.remove(i);
        htmlElement.detach();
        return htmlElement;
    }

    @Override
    public final boolean remove(Object obj) {
        // Removes only the first equal element and detaches it; returns false and changes nothing
        // when none matches.
        int indexOf = indexOf(obj);
        if (indexOf == -1) {
            return false;
        }
        ((HtmlElement) super.remove(indexOf)).detach();
        return true;
    }

    @Override
    public final boolean removeAll(Collection<?> collection) {
        boolean z = false;
        // Each entry of the collection removes one match, so a list [a, a] with the collection [a]
        // keeps one a.
        for (Object remove : collection) {
            z |= remove(remove);
        }
        return z;
    }

    @Override
    public final boolean removeIf(Predicate<? super HtmlElement> predicate) {
        Iterator it = iterator();
        boolean z = false;
        while (it.hasNext()) {
            if (predicate.test((HtmlElement) it.next())) {
                it.remove();
                z = true;
            }
        }
        return z;
    }

    @Override
    public final void replaceAll(UnaryOperator<HtmlElement> unaryOperator) {
        // size() is read on each pass; each new element is checked as unowned before it replaces
        // the old one, which then receives onReplaced with its successor.
        for (int i = 0; i < size(); i++) {
            HtmlElement htmlElement = (HtmlElement) unaryOperator.apply(get(i));
            Interceptors.checkUnowned(htmlElement);
            ((HtmlElement) super.set(i, htmlElement)).onReplaced(htmlElement);
        }
    }

    @Override
    public final boolean retainAll(Collection<?> collection) {
        Iterator it = iterator();
        boolean z = false;
        while (it.hasNext()) {
            if (!collection.contains((HtmlElement) it.next())) {
                it.remove();
                z = true;
            }
        }
        return z;
    }

    @Override
    public final HtmlElement set(int i, HtmlElement obj) {
        // The incoming element is checked before it is stored; the displaced element is told of
        // its replacement and returned.
        Interceptors.checkUnowned(obj);
        HtmlElement htmlElement = (HtmlElement) super.set(i, obj);
        htmlElement.onReplaced(obj);
        return htmlElement;
    }

    public OwnedList() {}

    public OwnedList(int i) {
        super(i);
    }

    public OwnedList(Collection collection) {
        super(collection);
    }
}
