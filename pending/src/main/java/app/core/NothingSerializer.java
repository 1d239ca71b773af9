/*
 * Array serializer for a type with no values: getSize and encode pass the value to
 * Outlines.checkValue and then throw, so neither returns normally.
 */
package app.core;

public final class NothingSerializer extends ArraySerializer {
    public static final NothingSerializer INSTANCE = new NothingSerializer(ArrayDescriptors.INSTANCE);

    @Override
    public final int getSize(Object obj) {
        Outlines.checkValue(obj);
        throw null;
    }

    @Override
    public final void encode(ElementEncoder encoder, Object obj, int size) {
        Outlines.checkValue(obj);
        throw null;
    }

    public NothingSerializer(Descriptor descriptor) {
        super(descriptor);
    }
}
