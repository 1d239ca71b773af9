package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lanrevan.clonex.utils.RuntimeSecurityGuard

/** Checks again for capture apps when a package is installed or replaced. */
class PackageChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = RuntimeSecurityGuard.requestCheck()
}
