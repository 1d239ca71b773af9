/*
 * Exposes an IntMappings.Mapper as a java.util.function.IntUnaryOperator. applyAsInt passes each
 * int to IntMappings.Mapper.applyMapper together with the stored mapper.
 */
package app.core;

import j$.util.function.IntUnaryOperator$_CC;

import java.util.function.IntUnaryOperator;

public final class IntOperatorAdapter implements IntUnaryOperator {
    public final IntMappings.Mapper mapper;

    public IntOperatorAdapter(IntMappings.Mapper mapper) {
        this.mapper = mapper;
    }

    /**
     * andThen and compose are written out here and forward to the library's backported default
     * implementations, which chain this operator with the given one.
     */
    public final IntUnaryOperator andThen(IntUnaryOperator operator) {
        return IntUnaryOperator$_CC.$default$andThen(this, operator);
    }

    @Override
    public final int applyAsInt(int i) {
        return IntMappings.Mapper.applyMapper(this.mapper, i);
    }

    public final IntUnaryOperator compose(IntUnaryOperator operator) {
        return IntUnaryOperator$_CC.$default$compose(this, operator);
    }
}
