/*
 * Map entry that doubles as a tree node, with parent, child links and a height, and as a member of
 * a circular doubly linked list through prev and next. A header node starts as a one-node circle.
 * Each new node splices itself between the neighbours it is given. Equality and hash follow the
 * Map.Entry rules, using key and value only.
 */
package app.core;

import java.util.Map;

public final class TreeNode implements Map.Entry {
    public TreeNode left;
    public TreeNode right;
    public Object value;
    public final Object key;
    /**
     * When false, setValue rejects null with NullPointerException.
     */
    public final boolean allowsNullValue;
    public TreeNode prev;
    public TreeNode next;
    public TreeNode parent;
    /**
     * New non-header nodes start at 1; the header keeps 0.
     */
    public int height;

    public boolean equals(Object o) {
      boolean result = false;
      if (o instanceof Map.Entry) {
        Map.Entry e = (Map.Entry) o;
        Object key = this.key;
        if (key == null ? e.getKey() == null : key.equals(e.getKey())) {
          Object value = this.value;
          if (value == null ? e.getValue() == null : value.equals(e.getValue())) {
            result = true;
          }
        }
      }

      return result;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    public int hashCode() {
      Object key = this.key;
      int keyHash = key != null ? key.hashCode() : 0;
      Object value = this.value;
      int valueHash = value != null ? value.hashCode() : 0;
      // Key hash XOR value hash, with null counting as 0, so equal entries of any Map.Entry class
      // hash alike.
      return keyHash ^ valueHash;
    }

    public Object setValue(Object value) {
      if (value == null && !allowsNullValue) throw new NullPointerException("value == null");
      Object oldValue = this.value;
      this.value = value;
      return oldValue;
    }

    public String toString() {
      return this.key + "=" + this.value;
    }

    /** Creates a header node that links to itself. */
    public TreeNode(boolean allowsNullValue) {
      // The header has no key, and linking it to itself makes an empty circle.
      this.key = null;
      this.allowsNullValue = allowsNullValue;
      prev = this;
      next = this;
    }

    public TreeNode(boolean allowsNullValue, TreeNode parent, Object key,
                     TreeNode next, TreeNode prev) {
        this.parent = parent;
        this.key = key;
      this.allowsNullValue = allowsNullValue;
        this.height = 1;
        this.next = next;
        this.prev = prev;
        // These two writes splice this node between prev and next; the neighbours are changed as a
        // side effect of construction.
        prev.next = this;
        next.prev = this;
    }
}
