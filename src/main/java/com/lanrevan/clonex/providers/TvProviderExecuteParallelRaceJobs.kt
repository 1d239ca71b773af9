package com.lanrevan.clonex.providers

import com.lanrevan.clonex.models.Video

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

/**
 * Waits for every job of the group; if none of them completed the result, fails it.
 */
private suspend fun executeParallelRaceJobs(jobs: List<Job>, result: CompletableDeferred<Video>) {
    jobs.forEach { it.join() }
    if (!result.isCompleted) result.completeExceptionally(Exception("All servers failed in this group"))
}
