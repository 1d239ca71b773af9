/*
 * Runs one of several callback behaviours chosen by kind, on behalf of an owner visitor or visitor
 * set. For kind 0, a removed child is dropped from the owner set, and the set is finished once it
 * stops running. For kind 1, the owner set starts when its first child starts and ends when its
 * last pending child finishes. For kind 2, the owner is played when the watched visitor finishes.
 * The kind-1 and kind-2 listeners detach themselves after the finish they handle.
 */
package app.core;

public final class ChangeListener extends MultiListNode
{
   public final int kind;
   public NodeVisitor owner;

   /**
    * The no-argument form gives kind 1 with a null owner, so owner must be assigned before any
    * callback casts and uses it.
    */
   public ChangeListener()
   {
      this.kind = 1;
   }

   public ChangeListener(NodeVisitor owner, int kind)
   {
      this.kind = kind;
      this.owner = owner;
   }

   @Override 
   public void onRemoved(NodeVisitor visitor)
   {
      switch (this.kind)
      {
         case 0:
         {
            NodeVisitorSet set = (NodeVisitorSet) this.owner;
            set.children.remove(visitor);
            if (!set.isRunning())
            {
               // KIND_13 goes out while ended is still false and KIND_12 after it is set, so
               // listeners can tell the two notifications apart by that flag.
               set.notifyListeners(set, MultiKindHandler.KIND_13, false);
               set.ended = true;
               set.notifyListeners(set, MultiKindHandler.KIND_12, false);
            }
            break;
         }
      }
   }

   @Override 
   public void onFinished(NodeVisitor visitor)
   {
      switch (this.kind)
      {
         case 1:
         {
            NodeVisitorSet set = (NodeVisitorSet) this.owner;
            // pendingCount holds how many children have yet to finish. With three children, the
            // third finish brings it from 1 to 0, and only that call ends the set and clears
            // started.
            set.pendingCount--;
            if (set.pendingCount == 0)
            {
               set.started = false;
               set.end();
            }
            // Removing itself means this listener reacts to at most one finish per visitor.
            visitor.removeListener(this);
            break;
         }
         case 2:
         {
            NodeVisitor nodeVisitor = this.owner;
            nodeVisitor.play();
            visitor.removeListener(this);
            break;
         }
      }
   }

   @Override 
   public void onStarted(NodeVisitor visitor)
   {
      switch (this.kind)
      {
         case 1:
         {
            NodeVisitorSet set = (NodeVisitorSet) this.owner;
            // Only the first child start while started is false starts the set. Later starts are
            // ignored until the last finish resets the flag.
            if (!set.started)
            {
               set.start();
               set.started = true;
            }
            break;
         }
      }
   }
}
