/*
 * Describes a named node with a fixed count of indexed children, built once from a
 * DescriptorBuilder, and all of its fields are final. The constructor copies the builder's names
 * into an ordered title array and into an unordered set, and turns its descriptors and flags into
 * arrays. Accessors read these arrays by child index. equals compares the name, the type
 * parameters, the count and each child's title and image. toString joins one entry per index from
 * 0 to count-1, separated by commas, inside the serial name and parentheses.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class GeneratedSerialDescriptor implements MenuNode, ElementNamesHolder {
    public final String serialName;
    public final MigrationUtil image;
    /**
     * Number of children that equals walks; children must have at least this many entries or
     * equals throws ArrayIndexOutOfBoundsException.
     */
    public final int count;
    /**
     * Holds the same strings as childTitles but without order or duplicates, so two children with
     * one name appear once here and twice in childTitles.
     */
    public final HashSet elementNames;
    public final String[] childTitles;
    public final MenuNode[] children;
    public final boolean[] focusable;
    public final MenuNode[] typeParameters;
    /**
     * Source of hashCode; it wraps an initializer created over this instance, so the hash is not
     * stored as a plain int field.
     */
    public final LazyValue hashCodeValue;

    public GeneratedSerialDescriptor(String serialName, MigrationUtil image, int count, List typeParameters, DescriptorBuilder builder) {
        Intrinsics.checkNotNullParameter(serialName, "serialName");
        this.serialName = serialName;
        this.image = image;
        this.count = count;
        ArrayList names = builder.names;
        // names must be non-null, and both the set and the title array are filled from this one
        // list, so they always hold the same strings.
        Intrinsics.checkNotNullParameter(names, "<this>");
        HashSet set = new HashSet(HeadersUtils.mapCapacity(CollectionUtils.sizeOrDefault(names, 12)));
        ListOps.addAll(names, set);
        this.elementNames = set;
        // toArray keeps the builder's order, so getChildTitle(i) returns the i-th name that was
        // added.
        this.childTitles = (String[]) names.toArray(new String[0]);
        this.children = DescriptorUtils.compactArray(builder.descriptors);
        List[] lists = (List[]) builder.elementLists.toArray(new List[0]);
        this.focusable = ListOps.toBooleanArray(builder.flags);
        Intrinsics.checkNotNullParameter(this.childTitles, "<this>");
        IndexedIterable indexed = new IndexedIterable(0, new io.sentry.android.replay.f(4, this.childTitles));
        ArrayList pairs = new ArrayList(CollectionUtils.sizeOrDefault(indexed, 10));
        Iterator iterator = indexed.iterator();
        // Pairs every element name with its index
        while (true) {
            IndexingIterator indexingIterator = (IndexingIterator) iterator;
            if (!indexingIterator.source.hasNext()) {
                break;
            }
            IndexedItem indexedItem = (IndexedItem) indexingIterator.next();
            Object value = indexedItem.value;
            Integer index = indexedItem.index;
            pairs.add(new ValuePair(value, index));
        }
        HeadersUtils.sort(pairs);
        this.typeParameters = DescriptorUtils.compactArray(typeParameters);
        final io.sentry.android.replay.f hashCodeInitializer = new io.sentry.android.replay.f(20, this);
        this.hashCodeValue = new LazyValue(hashCodeInitializer);
    }

    @Override
    public final String getTitle() {
        return this.serialName;
    }

    @Override
    public final MigrationUtil getImage() {
        return this.image;
    }

    @Override
    public final int getCount() {
        return this.count;
    }

    @Override
    public final String getChildTitle(final int n) {
        // n must lie between 0 and childTitles.length-1, otherwise ArrayIndexOutOfBoundsException
        // is thrown.
        return this.childTitles[n];
    }

    @Override
    public final Set getElementNames() {
        return this.elementNames;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // The other object must be a GeneratedSerialDescriptor, because its typeParameters field
        // is read directly below and compared element by element with Arrays.equals.
        if (!(o instanceof GeneratedSerialDescriptor)) {
            return false;
        }
        MenuNode node = (MenuNode) o;
        if (!Intrinsics.areEqual(this.serialName, node.getTitle())) {
            return false;
        }
        if (!Arrays.equals(this.typeParameters, ((GeneratedSerialDescriptor) o).typeParameters)) {
            return false;
        }
        if (this.count != node.getCount()) {
            return false;
        }
        // Children are compared only by title and image, not recursively, and childTitles and
        // focusable take no part in equality.
        for (int i = 0; i < this.count; i++) {
            if (!Intrinsics.areEqual(this.children[i].getTitle(), node.getChild(i).getTitle())
                    || !Intrinsics.areEqual(this.children[i].getImage(), node.getChild(i).getImage())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final MenuNode getChild(final int n) {
        return this.children[n];
    }

    @Override
    public final boolean isChildFocusable(final int n) {
        return this.focusable[n];
    }

    @Override
    public final int hashCode() {
        // Reads the value from hashCodeValue and narrows it with intValue; a value that is not a
        // Number throws ClassCastException.
        return ((Number) this.hashCodeValue.getValue()).intValue();
    }

    @Override
    public final String toString() {
        return ListOps.joinToString(MigrationUtil.range(0, this.count), ", ", this.serialName + "(", ")", new io.sentry.android.replay.v(19, this), 24);
    }
}
