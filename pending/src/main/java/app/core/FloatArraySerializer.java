/*
 * Serializes float[] values: getSize gives the array length, and encode writes the first size
 * elements in order.
 */
package app.core;

public final class FloatArraySerializer extends ArraySerializer {
    public static final FloatArraySerializer INSTANCE = new FloatArraySerializer(FloatArrayDescriptors.INSTANCE);

    @Override
    public final int getSize(Object obj) {
        return ((float[]) obj).length;
    }

    @Override
    public final void encode(ElementEncoder encoder, Object obj, int size) {
        float[] content = (float[]) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        for (int index = 0; index < size; index++) {
            float value = content[index];
            TypeDescriptor descriptor = this.descriptor;
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            // Each float follows an encodeElement call with its index, so [1.5, 2.0] gives element
            // 0, then 1.5, then element 1, then 2.0. A size above the array length throws
            // ArrayIndexOutOfBoundsException.
            encoder.encodeElement(descriptor, index);
            encoder.encodeFloat(value);
        }
    }

    public FloatArraySerializer(Descriptor descriptor) {
        super(descriptor);
    }
}
