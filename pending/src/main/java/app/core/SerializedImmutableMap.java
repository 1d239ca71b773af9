package app.core;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

public final class SerializedImmutableMap implements Serializable {
    private static final long serialVersionUID = 0;
    public final Object[] keys;
    public final Object[] values;

    /**
     * Entry i of keys pairs with entry i of values, in the map's iteration order. The size comes
     * from casting the map to RegularImmutableMap, so any other FrozenMap type throws
     * ClassCastException.
     */
    public SerializedImmutableMap(FrozenMap map) {
        int size = ((RegularImmutableMap) map).size;
        Object[] keyArray = new Object[size];
        Object[] valueArray = new Object[size];
        Iterator it = map.entrySet().unmodifiableIterator();
        int i = 0;
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            keyArray[i] = entry.getKey();
            valueArray[i] = entry.getValue();
            i++;
        }
        this.keys = keyArray;
        this.values = valueArray;
    }

    public final Object readResolve() {
        int i = 0;
        Object[] keyArray = this.keys;
        if (!((Object) keyArray instanceof ElementSet)) {
            // Pairs are put back in stored order into a builder sized for the key count; an empty
            // array gives an empty built map.
            ImmutableMapBuilder immutableMapBuilder = new ImmutableMapBuilder(keyArray.length, 5);
            while (i < keyArray.length) {
                immutableMapBuilder.put(keyArray[i], this.values[i]);
                i++;
            }
            return immutableMapBuilder.build();
        }
        ElementSet keySet = (ElementSet) (Object) keyArray;
        FrozenCollection valueCollection = (FrozenCollection) (Object) this.values;
        ImmutableMapBuilder immutableMapBuilder2 = new ImmutableMapBuilder(keySet.size(), 5);
        Iterator it = keySet.unmodifiableIterator();
        Iterator valueIterator = valueCollection.unmodifiableIterator();
        while (it.hasNext()) {
            immutableMapBuilder2.put(it.next(), valueIterator.next());
        }
        return immutableMapBuilder2.build();
    }
}
