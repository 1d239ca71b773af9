/*
 * Emits SubtitleLoading, resolves the Uri on the IO dispatcher, then emits SubtitleLoaded, or
 * SubtitleLoadFailed for any Exception from resolving or emitting.
 */
package app.core

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun StreamResolver3.uriLoadJob(subtitle2: Subtitle2) {
    events.emit(SubtitleLoading)
    try {
        val uri: Uri = withContext(Dispatchers.IO, SubtitleUriTask(subtitle2, null))
        events.emit(SubtitleLoaded(subtitle2, uri))
    } catch (e: Exception) {
        events.emit(SubtitleLoadFailed(e, subtitle2))
    }
}
