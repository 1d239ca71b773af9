/*
 * Captures owner, sink and value; invoking it calls sendImpl with them.
 */
package app.core

class RequestSendCoroutine(
    private val owner: ValueTransformer,
    private val send: ValueSink,
    private val value: Any?,
) {
    suspend operator fun invoke() {
        owner.sendImpl(send, value)
    }
}
