package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The flow RequestRunner drains. */
typealias Linea = Flow<Any?>

/** Where RequestRunner's values land: it keeps the last one and counts them. */
class DataStage {
    @Volatile var value: Any? = null
        private set
    @Volatile var count: Int = 0
        private set

    fun accept(item: Any?) {
        value = item
        count++
    }
}

/** Collector of RequestRunner's flow ([kind] 1): each value goes to [stage]. */
class KineticsSettings(private val kind: Int, private val stage: DataStage) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = stage.accept(value)
}
