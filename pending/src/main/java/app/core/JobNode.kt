package app.core

/**
 * Handler node that holds a reference to the [JobSupport] it was attached to.
 */
internal abstract class JobNode : LockFreeLinkedListNode(), DisposableHandle, Incomplete, InternalCompletionHandler {
    /**
     * The job to which this handler was attached.
     */
    lateinit var job: JobSupport

    override val isActive: Boolean
        get() = true

    override val list: NodeList?
        get() = null

    // DisposableHandle
    /**
     * Removes this node from the job's internal list of handlers.
     *
     * It can be safely called more than once.
     */
    override fun dispose() {
        val job = this.job
        // Retries when the compareAndSet loses to a concurrent state change.
        while (true) {
            val state = job.state
            if (state is JobNode) {
                // In the single-handler state, only the node that is the state itself may reset
                // it.
                if (state !== this) return
                // This node is the job's only handler: move the job back to the empty active state
                if (job._state.compareAndSet(state, EMPTY_ACTIVE)) return
            } else {
                if (state is Incomplete && state.list != null) {
                    // Unlink this node from the job's node list
                    while (true) {
                        val next = this.next
                        // A Removed next or a self-linked node means there is nothing left to
                        // unlink, so repeat calls return here.
                        if (next is Removed) return
                        if (next === this) return
                        next as LockFreeLinkedListNode
                        // Swinging next to a Removed wrapper marks this node removed. The wrapper
                        // for next is created once and cached.
                        val removed = next._removedRef.value ?: Removed(next).also { next._removedRef.lazySet(it) }
                        if (_next.compareAndSet(next, removed)) {
                            next.j()
                            return
                        }
                    }
                }
                // Completed states, or states with no list, hold nothing to remove.
                return
            }
        }
    }

    public fun getParent(): Job? = job
    abstract override fun invoke(cause: Throwable?)
    override fun toString(): String = "${javaClass.simpleName}@${this.hexAddress}[job@${job.hexAddress}]"
}
