package app.core

import java.io.IOException
import java.util.concurrent.atomic.AtomicReference

class ExtractorGroupAwaiter(
    private val extractorJobs: List<ParentJob>,
    private val mediaDeferred: PendingRequest,
    private val lastException: AtomicReference<Throwable?>
) {
    suspend fun awaitAll() {
        // Wait for all extractor jobs to complete
        extractorJobs.forEach { it.join() }

        // Check if the main deferred result is already completed
        val isCompletedSuccessfully = mediaDeferred.isCompleted

        if (!isCompletedSuccessfully) {
            val exception = IOException("Todos los extractores del grupo fallaron", lastException.get())
            val jobScope: JobImpl = mediaDeferred as PendingRequestImpl
            jobScope.completeWith(FailureResult(exception, false))
        }
    }
}
