/*
 * Holds one chunk of a byte buffer as a node in a doubly linked ring, with pos..limit marking its
 * readable bytes. pop and push unlink and insert nodes, share returns a second node over the same
 * array, and writeTo moves bytes into an owning node. Only nodes from the no-arg constructor own
 * their 8192-byte array and may be written into.
 */
package app.core;

import app.core.X5;
import app.core.fG;

public final class BufferSegment {
    public final byte[] data;
    public int pos;
    public int limit;
    public boolean shared;
    public final boolean isOwner;
    public BufferSegment next;
    public BufferSegment prev;

    public BufferSegment() {
        this.data = new byte[8192];
        this.isOwner = true;
    }

    public BufferSegment(byte[] data, int pos, int limit, boolean shared) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.isOwner = false;
    }

    /**
     * Unlinks this node by joining prev to next, clears its own links and returns the next node,
     * or null when next pointed back to this node, meaning it was the ring's only node.
     */
    public final BufferSegment pop() {
        BufferSegment candidate = this.next;
        if (candidate == this) {
            candidate = null;
        }

        BufferSegment result = candidate;
        BufferSegment previous = this.prev;
        fG.g(previous);
        previous.next = this.next;
        BufferSegment following = this.next;
        fG.g(following);
        following.prev = this.prev;
        this.next = null;
        this.prev = null;
        return result;
    }

    public final void push(BufferSegment segment) {
        segment.prev = this;
        segment.next = this.next;
        BufferSegment following = this.next;
        fG.g(following);
        following.prev = segment;
        this.next = segment;
    }

    public final BufferSegment share() {
        this.shared = true;
        int start = this.pos;
        int end = this.limit;
        return new BufferSegment(this.data, start, end, true);
    }

    /**
     * Appends byteCount bytes from this node's pos to the sink's limit and advances both. If the
     * write would pass 8192, an unshared sink first moves its data to start at 0: with pos 200,
     * limit 8000 and 300 bytes, limit becomes 7800 and then 8100; with pos 100 it would need 8200
     * bytes and throws.
     */
    public final void writeTo(BufferSegment sink, int byteCount) {
        if (!sink.isOwner) {
            throw new IllegalStateException("only owner can write".toString());
        } else {
            int sinkLimit = sink.limit;
            int dstEnd = sinkLimit + byteCount;
            byte[] dst = sink.data;
            if (dstEnd > 8192) {
                if (sink.shared) {
                    throw new IllegalArgumentException();
                }

                int newPos = sink.pos;
                if (dstEnd - newPos > 8192) {
                    throw new IllegalArgumentException();
                }

                X5.I(0, newPos, sinkLimit, dst, dst);
                sink.limit -= sink.pos;
                sink.pos = 0;
            }

            byte[] src = this.data;
            sinkLimit = sink.limit;
            X5.I(sinkLimit, this.pos, this.pos + byteCount, src, dst);
            sink.limit += byteCount;
            this.pos += byteCount;
        }
    }
}
