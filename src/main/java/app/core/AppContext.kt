package app.core

import android.content.Context

/** The application context, for code that has none at hand. */
object AppContext {
    @JvmField @Volatile var context: Context? = null

    /** The shared client of the site resolvers that take no client of their own. */
    @JvmField val httpClient: Lazy<okhttp3.OkHttpClient> = lazy { MediaHelpers.createBaseClient().build() }
}
