package app.core

import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.atomic.AtomicReference

class ExtractorGroupAwaiter(
    private val extractorJobs: List<ParentJob>,
    private val mediaDeferred: CompletableDeferred<Any?>,
    private val lastException: AtomicReference<Throwable?>
) {
    suspend fun awaitAll() {
        // Wait for all extractor jobs to complete
        extractorJobs.forEach { it.join() }

        // Check if the main deferred result is already completed
        val isCompletedSuccessfully = mediaDeferred.isCompleted

        if (!isCompletedSuccessfully) {
            val exception = IOException("Todos los extractores del grupo fallaron", lastException.get())
            val jobScope = mediaDeferred
            jobScope.completeExceptionally(exception)
        }
    }
}
