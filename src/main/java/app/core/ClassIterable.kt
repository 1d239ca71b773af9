package app.core

/** A generated sequence SequenceIterator walks: [initialValue] first, then [nextValue] of the last, until null. */
class ClassIterable(private val first: () -> Any?, private val following: (Any) -> Any?) : Sequence<Any?> {
    fun initialValue(): Any? = first()

    fun nextValue(current: Any): Any? = following(current)

    override fun iterator(): Iterator<Any?> = SequenceIterator(this)
}

/** The elements of [sequence] from [startIndex] up to [endIndex] (exclusive). */
class SliceSequence(val sequence: Sequence<*>, val startIndex: Int, val endIndex: Int) : Sequence<Any?> {
    override fun iterator(): Iterator<Any?> = SequenceIterator(this)
}
