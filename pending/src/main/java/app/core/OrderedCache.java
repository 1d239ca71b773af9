/*
 * Adds key-to-node lookup through a HashMap to the base cache's node chain, which new nodes join
 * at the end, so the chain keeps insertion order.
 */
package app.core;

import java.util.HashMap;

public final class OrderedCache extends BaseLruCache {
    public final HashMap nodes = new HashMap();

    public final Object put(Object key, Object value) {
        // A key already present keeps its old value, which is returned; the new value is ignored.
        CacheNode existing = getNode(key);
        if (existing != null) {
            return existing.value;
        }
        HashMap nodes = this.nodes;
        CacheNode node = new CacheNode(key, value);
        size++;
        CacheNode end = this.end;
        // An empty chain makes the node both start and end. Otherwise the node is linked after the
        // current end.
        if (end == null) {
            start = node;
            this.end = node;
        } else {
            end.next = node;
            node.previous = end;
            this.end = node;
        }
        nodes.put(key, node);
        return null;
    }

    @Override
    public final Object remove(Object key) {
        // The map entry is dropped after the base removal, so getNode no longer finds the key.
        Object removed = super.remove(key);
        this.nodes.remove(key);
        return removed;
    }

    @Override
    public final CacheNode getNode(Object key) {
        return (CacheNode) this.nodes.get(key);
    }
}
