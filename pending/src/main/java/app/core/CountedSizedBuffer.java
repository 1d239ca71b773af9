/*
 * A SizedBuffer with an added public long counter that starts at zero and is kept by callers.
 */
package app.core;

public class CountedSizedBuffer extends SizedBuffer {
    public long counter;

    public CountedSizedBuffer(int size) {
        super(size);
    }
}
