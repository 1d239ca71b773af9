/*
 * Runs one server's attempt in a race where several jobs share one CompletableDeferred. It turns
 * the server into a playable URL, extracts a video through resolveVideo within ten seconds, and
 * completes the shared result only if no other job has done so already. Any failure, the timeout
 * included, is logged and ends only this job.
 */
package com.lanrevan.clonex.providers

import android.util.Log
import com.lanrevan.clonex.models.Video
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withTimeout

// One racing job: the first server that yields a video completes the shared result.
private suspend fun CoroutineScope.executeParallelRaceJob(
    result: CompletableDeferred<Video>,
    server: Video.Server
) {
    try {
        // The result is checked here and again after the slow URL step, so a job that starts or
        // resumes after another server has won does no further work.
        if (result.isCompleted) return

        val extractorName = server.headers?.get("extractor")?.lowercase()
        val isDirect = server.headers?.get("_direct") == "true"
        // When there is no extractor name, or _direct is "true", server.id is used as the URL
        // unchanged. A null name then sends resolveVideo straight to URL-based detection.
        val realUrl = if (extractorName != null && !isDirect) {
            try {
                TvProvider.resolveRealUrl(server)
            } catch (e: Exception) {
                Log.e("TvProvider", "executeParallelRace: Failed to resolve real URL for ${server.id}", e)
                null
            }
        } else {
            server.id
        }
        if (realUrl == null) {
            Log.d("TvProvider", "executeParallelRace: realUrl is null for ${server.id}")
            return
        }
        val isActive = this.coroutineContext[Job]?.isActive ?: true
        if (!isActive) return
        if (result.isCompleted) return
        Log.d("TvProvider", "executeParallelRace: Trying extractor $extractorName for ${server.id}")
        withTimeout(10_000L) {
            resolveVideo(extractorName, realUrl)
        }.let { video ->
            if (!result.isCompleted) {
                Log.d("TvProvider", "executeParallelRace: WINNER found! Server ${server.id} ($extractorName) source=${video.source}")
                result.complete(video)
            }
        }
    } catch (e: Exception) {
        Log.e("TvProvider", "executeParallelRace: Race job failed for ${server.id}", e)
    }
}
