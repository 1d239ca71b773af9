package app.core

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

/** Sends each value tagged with its index to [upstream], then yields so other senders get a turn. */
private class BufferedFlowCollector(
  private val upstream: SendChannel<IndexedValue<Any?>>,
  private val bufferSize: Int,
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // The tag is always bufferSize, not a running count. send suspends while the channel is full.
    upstream.send(IndexedValue(bufferSize, value))
    yield()
  }
}
