/*
 * Yields elements lazily and keeps all progress in the state and current fields. Because of this,
 * hasNext can be called repeatedly without advancing.
 */
package app.core

/**
 * Iterator shared by two sequences: mode 0 walks a [ClassIterable] generator,
 * mode 1 walks a [SliceSequence] between its start and end index.
 */
public class SequenceIterator : Iterator<Any?> {
    public val mode: Int
    public val source: Any
    /**
     * In mode 0: -2 means not started, -1 means the value was consumed, 0 means finished and 1
     * means a value is ready. In mode 1 it counts elements taken from the underlying iterator.
     */
    public var state: Int = 0
    /**
     * Holds the last generated value in mode 0 and the underlying iterator in mode 1.
     */
    public var current: Any? = null

    public constructor(sliceSequence: SliceSequence) {
        mode = 1
        source = sliceSequence
        current = sliceSequence.sequence.iterator()
    }

    public constructor(classIterable: ClassIterable) {
        mode = 0
        source = classIterable
        state = -2
    }

    public fun computeNext() {
        val generator = source as ClassIterable
        val next = if (state == -2) {
            generator.initialValue()
        } else {
            generator.nextValue(current!!)
        }
        current = next
        // A null from the generator ends the iteration, so null can never be yielded as an
        // element.
        state = if (next == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        when (mode) {
            0 -> {
                if (state < 0) {
                    computeNext()
                }
                return state == 1
            }
            else -> {
                val slice = source as SliceSequence
                val iterator = current as Iterator<*>
                // Leading elements are skipped up to startIndex; for example, start 2 and end 5
                // yield the elements at indices 2, 3 and 4.
                while (state < slice.startIndex && iterator.hasNext()) {
                    iterator.next()
                    state++
                }
                return state < slice.endIndex && iterator.hasNext()
            }
        }
    }

    override fun next(): Any? {
        when (mode) {
            0 -> {
                if (state < 0) {
                    computeNext()
                }
                if (state == 0) {
                    throw NoSuchElementException()
                }
                val result = current
                // Setting state to -1 makes the next hasNext or next call derive the following
                // value from current.
                state = -1
                return result
            }
            else -> {
                val slice = source as SliceSequence
                val iterator = current as Iterator<*>
                while (state < slice.startIndex && iterator.hasNext()) {
                    iterator.next()
                    state++
                }
                if (state >= slice.endIndex) {
                    throw NoSuchElementException()
                }
                // The counter advances before the element is returned, so reaching endIndex stops
                // the slice.
                state++
                return iterator.next()
            }
        }
    }
}
