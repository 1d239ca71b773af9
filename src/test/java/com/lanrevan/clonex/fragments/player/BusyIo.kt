package com.lanrevan.clonex.fragments.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CountDownLatch

/**
 * Runs [step] while every thread of Dispatchers.IO is taken, as when it is busy loading, so that
 * what [step] launches there starts only after it: a job cancelled in [step] never starts then.
 */
fun whileIoIsBusy(step: () -> Any?) {
    val gate = CountDownLatch(1)
    repeat(maxOf(64, Runtime.getRuntime().availableProcessors())) { CoroutineScope(Dispatchers.IO).launch { gate.await() } }
    try { step() } finally { gate.countDown() }
}
