/*
 * Collects the source's collector through a ScopedFlowCollector bound to a fresh ErrorHolder, this
 * scope, source and sink.
 */
package app.core

import kotlinx.coroutines.CoroutineScope

internal suspend fun <T> CoroutineScope.flowCollectJob(
    source: ProducerFlow<T>,
    cons: ValueSink<T>
) {
    val jobCollector = ErrorHolder()
    source.collector.collect(ScopedFlowCollector(jobCollector, this@flowCollectJob, source, cons))
}
