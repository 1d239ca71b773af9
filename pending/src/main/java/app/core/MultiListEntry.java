/*
 * Node holding up to three value slots, each paired with a list, that hands each filled slot and
 * its list to the owner's u method when its children are visited.
 */
package app.core;

import java.util.ArrayList;

public final class MultiListEntry extends MultiListNode {
    public final MultiListOwner owner;
    public final Object first;
    public final ArrayList firstItems;
    public final Object second;
    public final ArrayList secondItems;
    public final Object third;
    public final ArrayList thirdItems;

    /**
     * The only constructor fills just the first slot and nulls the other two, and all fields are
     * final, so an entry built here yields at most one owner.u call.
     */
    public MultiListEntry(MultiListOwner owner, Object first, ArrayList firstItems) {
        this.owner = owner;
        this.first = first;
        this.firstItems = firstItems;
        this.second = null;
        this.secondItems = null;
        this.third = null;
        this.thirdItems = null;
    }

    @Override
    public final void accept(NodeVisitor visitor) {
        // Double dispatch: the visitor's E overload for this node type does the visiting.
        visitor.E(this);
    }

    @Override
    public final void visitChildren(NodeVisitor visitor) {
        MultiListOwner owner = this.owner;
        // A null first value means visitChildren reports nothing at all.
        if (this.first != null) owner.u(this.first, this.firstItems, null);
        if (this.second != null) owner.u(this.second, this.secondItems, null);
        if (this.third != null) owner.u(this.third, this.thirdItems, null);
    }
}
