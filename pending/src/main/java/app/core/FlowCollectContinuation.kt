/*
 * Suspends until collectInto returns, forwarding the producer flow into the given sink.
 */
package app.core

internal suspend fun flowCollectContinuation(
    collector: ProducerFlow<Any?>,
    receiver: ProducerSink<Any?>,
) {
    collector.collectInto(receiver)
}
