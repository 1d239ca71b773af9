/*
 * Singleton serializer with a fixed primitive descriptor. serialize runs HashUtil.check on the
 * value and then throws, so it never writes anything.
 */
package app.core;

import app.core.jm0;

public final class NothingSerializer2 implements ValueSerializer {
    public static final NothingSerializer2 INSTANCE = new NothingSerializer2();
    public static final PrimitiveDescriptor DESCRIPTOR = Flows.primitiveDescriptor("o.iq0", ShortSerializer.INSTANCE);

    @Override // app.core.ValueSerializer
    public final void serialize(jm0 encoder, Object obj) {
        HashUtil.check(obj);
        throw null;
    }

    @Override // app.core.ValueSerializer
    public final MenuNode descriptor() {
        return DESCRIPTOR;
    }
}
