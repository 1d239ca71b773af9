package app.core

import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean

/** A WebViewSniffer timeout: runs [block] only while the sniff is neither finished nor cancelled. */
class DelayedRunnable(
    private val finished: AtomicBoolean,
    private val cont: CancellableContinuation<*>,
    private val block: () -> Unit,
) : Runnable {
    override fun run() {
        if (!finished.get() && cont.isActive) block()
    }
}
