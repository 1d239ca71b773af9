package app.core

import android.content.Context
import java.util.UUID

/**
 * This installation's id, sent with the sign-in and session requests: a random UUID made on first use
 * and kept in the app's own preferences until the app is uninstalled or its data cleared.
 */
fun installId(context: Context): String {
    val prefs = context.getSharedPreferences("install_identity", Context.MODE_PRIVATE)
    prefs.getString("install_id", null)?.let { if (it.isNotBlank()) return it }
    val id = UUID.randomUUID().toString()
    prefs.edit().putString("install_id", id).apply()
    return id
}
