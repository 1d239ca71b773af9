package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build

object ThemeUtils {
    /** The app's settings ("com.lanrevan.clonex.preferences"), set by MyApplication at start. */
    lateinit var settingsPrefs: SharedPreferences

    /** Registers [receiver] for broadcasts from other apps too (Android 13 asks to say so). */
    @JvmStatic
    fun registerExportedReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }
}
