/*
 * Delegates to the source's collectTo, with this ProducerChannel as the target.
 */
package app.core

suspend fun ProducerChannel.forwardAction(source: ChannelSource) {
    source.collectTo(this)
}
