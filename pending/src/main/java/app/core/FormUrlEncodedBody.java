/*
 * Holds parallel lists of encoded names and values and emits them as one form body through the
 * members it overrides from o70. Both a() and c() go through writeOrMeasure. Measuring writes into
 * a fresh E9 and reads its m field as the length. Writing sends the same bytes to the E9 obtained
 * from the given M9.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.core.E9;
import app.core.M9;
import app.core.Mr0;
import app.core.TP;
import app.core.fG;
import app.core.o70;

public final class FormUrlEncodedBody extends o70 {
    public static final TP CONTENT_TYPE;
    public final List names;
    public final List values;

    static {
        Pattern pattern = TP.e;
        // CONTENT_TYPE is built once, when the class loads, so b() hands back the same instance on
        // every call.
        CONTENT_TYPE = fG.o("application/x-www-form-urlencoded");
    }

    public FormUrlEncodedBody(ArrayList arrayList, ArrayList arrayList2) {
        super();
        fG.j(arrayList, "encodedNames");
        fG.j(arrayList2, "encodedValues");
        // The write loop reads values by the position of each name, so values must hold at least
        // as many entries as names, or values.get throws IndexOutOfBoundsException.
        this.names = Mr0.x(arrayList);
        this.values = Mr0.x(arrayList2);
    }

    @Override
    public final long a() {
        return this.writeOrMeasure(null, true);
    }

    @Override
    public final TP b() {
        return CONTENT_TYPE;
    }

    @Override
    public final void c(M9 bufferedSink) {
        this.writeOrMeasure(bufferedSink, false);
    }

    // Writes name=value pairs joined by '&'; when measuring, returns the byte count instead.
    public final long writeOrMeasure(M9 bufferedSink, boolean measure) {
        E9 buffer;
        if (measure) {
            buffer = new E9();
        } else {
            fG.g(bufferedSink);
            buffer = bufferedSink.b();
        }
        List names = this.names;
        int size = names.size();
        // With no names the loop writes nothing. The separator is written only before the second
        // and later pairs.
        for(int i = 0; i < size; ++i) {
            if(i > 0) {
                buffer.f0(38);
            }
            buffer.l0((String) names.get(i));
            buffer.f0(61);
            buffer.l0((String) this.values.get(i));
        }
        // On the write path the method returns 0, not the number of bytes written; only the
        // measuring path returns buffer.m.
        long mSize = 0;
        if(measure) {
            mSize = buffer.m;
            buffer.p();
        }
        return mSize;
    }
}
