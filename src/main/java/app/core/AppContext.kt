package app.core

import android.content.Context

/** The application context, for code that has none at hand. */
object AppContext {
    @JvmField @Volatile var context: Context? = null
}
