/*
 * Holds three shared pools, each built with the argument 15 passed to PoolBase.
 */
package app.core;

public final class BufferPool extends PoolBase {
    public static final BufferPool primary = new BufferPool(15);
    public static final BufferPool secondary = new BufferPool(15);
    public static final BufferPool tertiary = new BufferPool(15);

    public BufferPool(int i) {
        super(i);
    }
}
