package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow

// Produces the flow's channel in this scope and emits everything it receives
@OptIn(InternalCoroutinesApi::class)
private suspend fun <T> CoroutineScope.collectFlow(collector: FlowCollector<T>, flow: ChannelFlow<T>) {
    // The channel is produced in the caller's scope, so cancelling that scope also stops the
    // producer.
    collector.emitAll(flow.produceImpl(this))
}
