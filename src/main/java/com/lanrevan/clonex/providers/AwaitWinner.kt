package com.lanrevan.clonex.providers

import com.lanrevan.clonex.models.Video
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

/**
 * Polls every 100 ms until one job yields a non-null pair or every job has finished with null. The
 * outcome is written into the shared refs.
 */
@OptIn(ExperimentalCoroutinesApi::class)
suspend fun awaitWinner(
    winnerResult: Ref.ObjectRef<Video?>,
    completedJobs: Ref.IntRef,
    extractionJobs: List<Deferred<Pair<String, Video>?>>
) {
    // Jobs already counted as finished without a result
    val countedJobs = mutableSetOf<Deferred<Pair<String, Video>?>>()
    while (winnerResult.element == null && completedJobs.element < extractionJobs.size) {
        // Check for completed results
        for (job in extractionJobs) {
            // Cancelled or failed jobs are counted without a result, and isCompleted makes
            // getCompleted safe to call.
            if (job.isCompleted && !job.isCancelled) {
                val result = job.getCompleted()
                if (result != null) {
                    val (serverName, video) = result
                    println("🏆 WINNER: $serverName with URL: ${video.source}")
                    
                    // Cancel all other jobs
                    winnerResult.element = video
                    extractionJobs.forEach { otherJob ->
                        if (otherJob != job) {
                            otherJob.cancel()
                        }
                    }
                    // Stops scanning. The winner being set then ends the outer loop.
                    break
                } else if (countedJobs.add(job)) {
                    completedJobs.element++
                }
            } else if (job.isCompleted && countedJobs.add(job)) {
                completedJobs.element++
            }
        }
        if (winnerResult.element == null) {
            delay(100) // Wait a bit before checking again
        }
    }
}
