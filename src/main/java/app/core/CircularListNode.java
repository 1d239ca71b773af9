package app.core;

import java.util.ArrayList;

public final class CircularListNode {
    public final Object value;
    public CircularListNode next;
    public CircularListNode prev;
    public ArrayList entries;

    /**
     * A new node points to itself both ways, forming a one-element ring.
     */
    public CircularListNode(Object value) {
        this.value = value;
        this.prev = this;
        this.next = this;
    }
}
