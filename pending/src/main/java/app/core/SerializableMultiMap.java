/*
 * A multimap with custom Java serialization: after the default fields it writes valueFactory and
 * then the map, and readObject reads them back in that same order. The size is not stored.
 * readObject rebuilds it by summing every value collection, so {a=[1,2], b=[3]} gives 3, and any
 * empty collection fails with IllegalArgumentException.
 */
package app.core;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Map;

public final class SerializableMultiMap extends MultiMapBase {

    private static final long serialVersionUID = 0;
    public transient ValueFactory valueFactory;

    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        objectInputStream.defaultReadObject();
        this.valueFactory = (ValueFactory) objectInputStream.readObject();
        Map map = (Map) objectInputStream.readObject();
        this.map = map;
        this.size = 0;
        for (Collection collection : (Collection<Collection>) map.values()) {
            if (!(!collection.isEmpty())) {
                throw new IllegalArgumentException();
            }
            this.size += collection.size();
        }
    }

    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        objectOutputStream.defaultWriteObject();
        objectOutputStream.writeObject(valueFactory);
        objectOutputStream.writeObject(map);
    }
}
