package app.core

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Follows the whole app's foreground state: once the app has been on screen, leaving it ends the
 * process (AppExitHelper.exitApp from MyApplication.onTrimMemory).
 */
class AppLifecycleObserver(private val application: Application) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            AppExitHelper.exitEnabled.set(true)
        }
    }
}
