/*
 * Suspends until the race result completes, returning its Video or rethrowing its exception.
 */
package com.lanrevan.clonex.providers

import com.lanrevan.clonex.models.Video

import kotlinx.coroutines.CompletableDeferred

private suspend fun executeParallelRaceResult(result: CompletableDeferred<Video>): Video {
    return result.await()
}
