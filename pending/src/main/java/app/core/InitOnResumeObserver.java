/*
 * Waits for the first resume of the lifecycle it watches, then schedules an EmojiLoadRunnable on
 * the main thread 500 ms later and unregisters itself, so the load is scheduled only once. Every
 * other lifecycle callback passes through to LifecycleDefaults.
 */
package app.core;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.lifecycle.DefaultLifecycleObserver;

public final class InitOnResumeObserver implements DefaultLifecycleObserver
{
   public final EmojiCompatInitializer initializer;
   public final Lifecycle2 registry;

   public InitOnResumeObserver(EmojiCompatInitializer emojiCompatInitializer, Lifecycle2 lifecycle2)
   {
      this.initializer = emojiCompatInitializer;
      this.registry = lifecycle2;
   }

   @Override
   public final void onCreate(LifecycleOwner owner)
   {
      LifecycleDefaults.onCreate(this, owner);
   }

   @Override
   public final void onDestroy(LifecycleOwner owner)
   {
      LifecycleDefaults.onDestroy(this, owner);
   }

   @Override
   public final void onPause(LifecycleOwner owner)
   {
      LifecycleDefaults.onPause(this, owner);
   }

   @Override
   public final void onResume(LifecycleOwner owner)
   {
      // getClass is called only for its effect: it throws NullPointerException if the initializer
      // is null.
      this.initializer.getClass();
      // From API 28 the handler comes from AsyncHandlers.create. Older versions get a plain
      // Handler on the same main looper. Both post the same runnable with the same 500 ms delay.
      if (Build.VERSION.SDK_INT >= 28)
      {
         Looper looper = Looper.getMainLooper();
         Handler handler = AsyncHandlers.create(looper);
         handler.postDelayed(new EmojiLoadRunnable(), 500L);
      }
      else
      {
         Looper looper = Looper.getMainLooper();
         Handler handler = new Handler(looper);
         handler.postDelayed(new EmojiLoadRunnable(), 500L);
      }
      // Removing the observer inside onResume means later resumes schedule nothing.
      this.registry.removeObserver(this);
   }

   @Override
   public final void onStart(LifecycleOwner owner)
   {
      LifecycleDefaults.onStart(this, owner);
   }

   @Override
   public final void onStop(LifecycleOwner owner)
   {
      LifecycleDefaults.onStop(this, owner);
   }
}
