/*
 * Singleton a writes the value, cast to Character, through the encoder's g call, and b() returns
 * the shared static field b.
 */
package o;

public final class bd implements mI {

    public static final bd a = new bd();
    public static final f30 b = new f30("kotlin.Char", d30.l);

    @Override
    public final void a(jm0 encoder, Object value) {
        char charValue = (Character) value;
        fG.j(encoder, "encoder");
        encoder.g(charValue);
    }

    @Override
    public final Zb0 b() {
        return b;
    }
}
