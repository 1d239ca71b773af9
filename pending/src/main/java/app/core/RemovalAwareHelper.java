/*
 * Callback that forwards item removals and insertions, by position, to static notify methods on
 * RemovalOwner, passing the owner given at construction.
 */
package app.core;

public class RemovalAwareHelper extends BaseCallback {
    public final RemovalOwner owner;

    public RemovalAwareHelper(RemovalOwner removalOwner) {
        super(4, removalOwner);
        this.owner = removalOwner;
    }

    @Override
    public final void onItemRemoved(int i) {
        RemovalOwner.notifyRemoved(this.owner, i);
    }

    @Override
    public final void onItemInserted(int i) {
        RemovalOwner.notifyInserted(this.owner, i);
    }
}
