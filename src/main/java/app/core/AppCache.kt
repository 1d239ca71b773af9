package app.core

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** The app's cache folders (the settings' "clear cache" row). */
object AppCache {
    /** Empties the cache folders on IO; returns how many bytes they held. */
    @JvmStatic
    suspend fun clear(context: Context): Long {
        val appContext = context.applicationContext
        return withContext(Dispatchers.IO) {
            listOfNotNull(appContext.cacheDir, appContext.codeCacheDir, appContext.externalCacheDir)
                .sumOf { dir -> dir.listFiles().orEmpty().sumOf { size(it).also { _ -> it.deleteRecursively() } } }
        }
    }

    private fun size(file: File): Long =
        if (file.isFile) file.length() else file.listFiles().orEmpty().sumOf { size(it) }
}
