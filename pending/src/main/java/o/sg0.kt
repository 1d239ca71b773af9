/*
 * Holds one current value and lets any number of collectors follow it. Each collector owns a Slot
 * that moves between IDLE, PENDING and a parked continuation. setValue stores the value under the
 * lock, then walks a snapshot of the slots, marking idle ones PENDING or resuming parked ones. The
 * collector loop in a reads the value and emits it if it changed, then loops again on PENDING or
 * else parks. updateCount is odd while a notify pass runs, so concurrent setValue calls fold into
 * that pass instead of starting their own.
 */
package o

import app.core.ContextKeys
import app.core.FlowMarker
import app.core.JobImpl
import app.core.NullMarker
import app.core.ResumableContinuation
import app.core.Slot
import app.core.SlotAllocator
import app.core.SlotStates
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

/**
 * Flujo de estado: guarda un único valor y lo entrega a cada colector,
 * omitiendo valores repetidos. Un valor nulo se guarda como [NullMarker.VALUE].
 *
 * @property _state Estado actual, accedido mediante [stateUpdater].
 */
class sg0(initialState: Any?) : SlotAllocator<Slot>(), US, FlowMarker {
    /**
     * Even means no notify pass is running and odd means one is; each folded request adds 2 and
     * keeps it odd. Example: a setter turns 4 into 5, a second setter makes it 7, the first sees
     * 7≠5, rescans, then sets 8.
     */
    @JvmField
    var updateCount: Int = 0

    @Volatile
    private var _state: Any? = initialState

    override suspend fun a(collector: hw): Nothing {
        // The slot is released in finally, so cancellation or an exception from the collector
        // frees it too.
        val slot = allocateSlot()
        try {
            val job = coroutineContext[ContextKeys.JOB]
            var lastValue: Any? = null
            while (true) {
                val value = stateUpdater.get(this)
                // Cancellation is checked on every turn, including turns that skip suspension
                // because the slot was PENDING.
                if (job != null && !job.isActive) {
                    throw (job as JobImpl).cancellationException()
                }

                // A null lastValue makes the first turn always emit, and equals() comparison skips
                // values equal to the last one emitted.
                if (lastValue == null || lastValue != value) {
                    collector.l(if (value === NullMarker.VALUE) null else value)
                    lastValue = value
                }

                // Si ya hay un valor nuevo marcado para este slot, no se suspende
                val pending = Slot.stateUpdater.getAndSet(slot, SlotStates.IDLE)!!
                if (pending === SlotStates.PENDING) {
                    continue
                }

                suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
                    val cont = ResumableContinuation<Unit>(1, uCont.intercepted())
                    cont.setUpCancellation()
                    while (true) {
                        // The continuation is published only if the slot is still IDLE, so a
                        // concurrent setValue either sees it and resumes it or has already set
                        // PENDING.
                        if (Slot.stateUpdater.compareAndSet(slot, SlotStates.IDLE, cont)) {
                            break
                        }
                        // The slot was marked PENDING meanwhile, so this resumes at once and
                        // leaves PENDING in place for the next getAndSet to consume.
                        if (Slot.stateUpdater.get(slot) !== SlotStates.IDLE) {
                            cont.resume(Unit)
                            break
                        }
                    }
                    cont.getResult()
                }
            }
        } finally {
            releaseSlot(slot)
        }
    }

    override fun createSlot(): Slot {
        return Slot()
    }

    override fun createSlotArray(): Array<Slot?> {
        // The initial slot array has room for two collectors.
        return arrayOfNulls(2)
    }

    /**
     * Establece el nuevo valor y notifica a los colectores si cambia.
     *
     * @param value Nuevo valor; un nulo se guarda como [NullMarker.VALUE].
     */
    fun setValue(value: Any?) {
        val newState = value ?: NullMarker.VALUE
        var sequence = 0
        var currentSlots: Array<Slot?>? = null

        synchronized(this) {
            // The comparison uses equals(), so storing an equal value changes nothing and wakes no
            // collector.
            if (stateUpdater.get(this) == newState) {
                return
            }

            stateUpdater.set(this, newState)

            sequence = updateCount
            if ((sequence and 1) != 0) {
                // Otra llamada ya está notificando; se le pide una vuelta más
                updateCount = sequence + 2
                return
            }
            // The counter turns odd to claim the notify pass, and the slot snapshot is taken under
            // the same lock.
            sequence++
            updateCount = sequence
            currentSlots = slots
        }

        while (true) {
            val slotsSnapshot = currentSlots
            if (slotsSnapshot != null) {
                for (slot in slotsSnapshot) {
                    if (slot == null) {
                        continue
                    }
                    while (true) {
                        // A slot whose state is null is skipped.
                        val state = Slot.stateUpdater.get(slot) ?: break
                        // The collector has not yet consumed its earlier flag and will read the
                        // latest value anyway.
                        if (state === SlotStates.PENDING) {
                            break
                        }
                        if (state === SlotStates.IDLE) {
                            if (Slot.stateUpdater.compareAndSet(slot, state, SlotStates.PENDING)) {
                                break
                            }
                        } else if (Slot.stateUpdater.compareAndSet(slot, state, SlotStates.IDLE)) {
                            @Suppress("UNCHECKED_CAST")
                            (state as ResumableContinuation<Unit>).resume(Unit)
                            break
                        }
                    }
                }
            }

            synchronized(this) {
                // If no setter folded in during the pass, the counter is made even and the pass
                // ends. Otherwise it rescans with fresh slots so the folded values get delivered.
                if (updateCount == sequence) {
                    updateCount = sequence + 1
                    return
                }
                sequence = updateCount
                currentSlots = slots
            }
        }
    }

    /**
     * Lee el valor actual.
     *
     * @return Valor actual, o nulo si se guardó [NullMarker.VALUE].
     */
    override val value: Any?
        get() {
            val currentValue = stateUpdater.get(this)
            return if (currentValue === NullMarker.VALUE) null else currentValue
        }

    /**
     * Implementación de [hw]: establece el valor recibido.
     */
    override suspend fun l(value: Any?) {
        setValue(value)
    }

    companion object {
        /**
         * The updater finds _state by name through reflection, so renaming that field breaks it at
         * runtime.
         */
        @JvmField
        val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(sg0::class.java, Any::class.java, "_state")
    }
}
