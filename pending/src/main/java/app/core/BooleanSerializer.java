/*
 * Writes a Boolean to an Encoder through encodeBoolean. It also exposes one shared primitive
 * descriptor named "kotlin.Boolean" of kind BOOLEAN, and INSTANCE is the single shared serializer.
 */
package app.core;

public final class BooleanSerializer implements Descriptor {
    public static final BooleanSerializer INSTANCE = new BooleanSerializer();
    public static final PrimitiveDescriptor DESCRIPTOR = new PrimitiveDescriptor("kotlin.Boolean", PrimitiveKind.BOOLEAN);

    @Override
    public final void encode(Encoder encoder, Object obj) {
        // The cast and unboxing run before the encoder check, so a null obj throws
        // NullPointerException and a non-Boolean obj throws ClassCastException first.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        encoder.encodeBoolean(booleanValue);
    }

    @Override
    public final MenuNode getDescriptor() {
        return DESCRIPTOR;
    }
}
