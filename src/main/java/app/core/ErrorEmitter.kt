/*
 * Wraps a caught throwable in LoadError or HistoryError and emits it into the given collector, so
 * the failure travels downstream as a value.
 */
package app.core

object ErrorEmitter {

    // Emite error de carga
    suspend fun transform(
        collector: kotlinx.coroutines.flow.FlowCollector<Any?>,
        error: Throwable,
    ) {
        collector.emit(LoadError(error))
    }

    // Emite error de historial
    suspend fun transformHistory(
        collector: kotlinx.coroutines.flow.FlowCollector<Any?>,
        error: Throwable,
    ) {
        collector.emit(HistoryError(error))
    }
}
