/*
 * Continuation object for the suspending VodProvider.resolve call. Its fields hold that call's
 * locals and state label across suspensions. invokeSuspend stores the resumed result and calls
 * resolve again, passing this object.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation6 extends ContinuationImpl {
   /**
    * Saved locals of resolve between suspension points; label tells resolve which point to resume
    * from.
    */
   public VodProvider savedProvider;
   public String name;
   public String key;
   public VodEntry entry;
   public String path;
   public String tag;
   public Object result;
   public int label;
   public final VodProvider flowOwner;

   public SuspendContinuation6(VodProvider provider, Continuation completion) {
      super(completion);
      this.flowOwner = provider;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks this call as a resumption of the suspended function
      this.label |= Integer.MIN_VALUE;
      return this.flowOwner.resolve(null, null, this);
   }
}
