/*
 * prepare and resume form a two-step conditional link. prepare compares the owner's state from O
 * with expected by identity; a null result lets the step proceed, and any other state yields fG.e.
 * resume then swings the affected node's next pointer away from this node. On success it points to
 * tail and tail.unlinkNode is then called with next; on failure it points back to next.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import app.core.JH;
import app.core.fG;

/** Adds a node only while the job is still in the expected state. */
public final class WaiterNode extends LinkedNode {
    public final JH owner;
    public final Object expected;
    public ChainNode next;
    public final ChainNode tail;

    public WaiterNode(ChainNode node, JH job, DetectorHost detectorHost) {
        this.owner = job;
        this.expected = detectorHost;
        this.tail = node;
    }

    @Override
    public final void resume(Object affected, Object failure) {
        ChainNode node = (ChainNode) affected;
        boolean success = failure == null;
        // A null replacement leaves the affected node untouched.
        ChainNode update = success ? this.tail : this.next;
        if (update == null) {
            return;
        }
        while (true) {
            AtomicReferenceFieldUpdater updater = ChainNode.nextUpdater;
            // The compare-and-set replaces this only while the node still points at it; the loop
            // retries only while the link still reads as this, and gives up once another thread
            // has changed it.
            if (updater.compareAndSet(node, this, update)) {
                if (success) {
                    ChainNode pending = this.next;
                    fG.g(pending);
                    this.tail.unlinkNode(pending);
                    return;
                }
                return;
            } else if (updater.get(node) != this) {
                return;
            }
        }
    }

    @Override
    public final PrepareResult prepare(Object affected) {
        JH job = this.owner;
        Object state = job.O();
        if (state == this.expected) {
            return null;
        }
        return fG.e;
    }
}
