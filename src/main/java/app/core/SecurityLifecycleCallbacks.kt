package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.lanrevan.clonex.utils.RuntimeSecurityGuard

/** Checks again for threats whenever a screen of the app comes to the front. */
class SecurityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) = RuntimeSecurityGuard.requestCheck()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
