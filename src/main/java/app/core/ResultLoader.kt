package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

class ResultLoader {
    // Loads the site's home page on the IO dispatcher
    suspend fun load(): Any? {
        // Runs on the IO dispatcher, so the request does not occupy the caller's thread.
        return withContext(Dispatchers.IO) {
            HttpClientHolder.execute(
                Request.Builder()
                    .url("https://www.cinecalidad.am")
                    .get()
                    .build()
            )
        }
    }
}
