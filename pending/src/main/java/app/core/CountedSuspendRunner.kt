package app.core

import java.util.concurrent.atomic.AtomicInteger

// Runs one stage; when the last running stage finishes, the collector is notified.
internal suspend fun countedSuspendRunner(
    actions: Array<FlowStage>,
    index: Int,
    running: AtomicInteger,
    collector: CollectionContract,
) {
    try {
        actions[index].collect(BufferedFlowCollector(collector, index))
    } finally {
        if (running.decrementAndGet() == 0) {
            collector.defaultValue(null)
        }
    }
}
