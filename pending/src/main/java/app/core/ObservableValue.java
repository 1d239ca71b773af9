/*
 * Holds a value that is pushed to registered observers on the main thread, with a version counter
 * so each observer gets each new value at most once. setValue bumps the version, stores the value
 * and calls dispatch, which runs observers through considerObserver. A dispatch started during
 * another one restarts the outer loop instead of nesting.
 */
package app.core;

import android.os.Looper;

import java.util.Map;

public class ObservableValue {
   public static final Object NOT_SET = new Object();
   public Object mDataLock;
   public final ObserverMap observers;
   public int activeCount;
   public boolean active;
   public boolean dispatchInvalidated;
   public boolean dispatchingValue;
   public volatile Object pendingData;
   public int version;
   public volatile Object data;

   public ObservableValue() {
      this.observers = new ObserverMap();
      this.activeCount = 0;
      Object notSet = NOT_SET;
      this.data = notSet;
      this.pendingData = notSet;
      // Starts at -1, so the first setValue makes it 0; an observer with lastVersion -1 then gets
      // the value once and is stamped 0.
      this.version = -1;
   }

   public static void assertMainThread(String methodName) {
      ArchTaskExecutor executor = ArchTaskExecutor.getInstance();
      app.core.DefaultTaskExecutor mainThreadExecutor = executor.mainThreadExecutor;
      mainThreadExecutor.getClass();
      if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
         throw new IllegalStateException(ConnectionType.join("Cannot invoke ", methodName, " on a background thread"));
      }
   }

   public final void considerObserver(Observer observer) {
      if (observer.active) {
         // An observer marked active that should no longer be is switched off instead of notified.
         if (!observer.shouldBeActive()) {
            observer.activeStateChanged(false);
         } else {
            int lastVersion = observer.lastVersion;
            int currentVersion = this.version;
            if (lastVersion < currentVersion) {
               observer.lastVersion = currentVersion;
               observer.callback.onChanged(this.pendingData);
            }
         }
      }
   }

   public final void dispatch(Observer observer) {
      if (this.dispatchingValue) {
         // Reentrant call: flags the running dispatch to restart rather than starting a second
         // one.
         this.dispatchInvalidated = true;
      } else {
         this.dispatchingValue = true;

         do {
            this.dispatchInvalidated = false;
            if (observer != null) {
               this.considerObserver(observer);
               observer = null;
            } else {
               ObserverMap observerMap = this.observers;
               observerMap.getClass();
               ObserverIterator iterator = new ObserverIterator(observerMap);
               observerMap.iterators.put(iterator, Boolean.FALSE);

               while(iterator.hasNext()) {
                  this.considerObserver((Observer)((Map.Entry)iterator.next()).getValue());
                  // A value set mid-walk ends this pass; the do-while then starts a fresh pass
                  // over all observers.
                  if (this.dispatchInvalidated) {
                     break;
                  }
               }
            }
         } while(this.dispatchInvalidated);

         this.dispatchingValue = false;
      }

   }

   public final void setValue(Object value) {
      assertMainThread("setValue");
      ++this.version;
      this.pendingData = value;
      this.dispatch((Observer)null);
   }
}
