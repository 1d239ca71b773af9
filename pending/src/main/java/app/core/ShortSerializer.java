/*
 * Singleton serializer whose descriptor is named kotlin.Short and whose a() writes values through
 * encoder.p.
 */
package app.core;

public final class ShortSerializer implements mI {
    public static final ShortSerializer INSTANCE = new ShortSerializer();
    public static final f30 descriptor = new f30("kotlin.Short", d30.q);

    @Override
    public final Zb0 b() {
        return descriptor;
    }

    @Override
    public final void a(jm encoder, Object obj) {
        // Any Number is narrowed first, so 70000 becomes 4464. The cast runs before the encoder
        // null check.
        short shortValue = ((Number) obj).shortValue();
        fG.j(encoder, "encoder");
        encoder.p(shortValue);
    }
}
