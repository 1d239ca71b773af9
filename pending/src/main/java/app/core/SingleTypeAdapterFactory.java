/*
 * Returns one fixed adapter for exactly two classes, the raw type and the base type. For every
 * other type it returns null.
 */
package app.core;

import app.core.BA;
import app.core.Kp0;
import app.core.wp0;
import app.core.xp0;

final class SingleTypeAdapterFactory implements xp0 {
    public final wp0 adapter;
    public final Class baseType;
    public final Class rawType;

    public SingleTypeAdapterFactory(Class rawType, Class baseType, wp0 adapter) {
        this.rawType = rawType;
        this.baseType = baseType;
        this.adapter = adapter;
    }

    @Override
    public wp0 b(BA gson, Kp0 typeToken) {
        Class type = typeToken.typeClass;
        // The comparison is by Class identity, so a subclass or any other type outside the two
        // given classes gets null.
        if (type == this.rawType || type == this.baseType) {
            return this.adapter;
        }
        return null;
    }

    @Override
    public String toString() {
        wp0 typeAdapter = this.adapter;
        StringBuilder sb = new StringBuilder("Factory[type=");
        // The base type is printed before the raw type, for example
        // Factory[type=java.lang.Number+java.lang.Integer,adapter=...].
        sb.append(this.baseType.getName());
        sb.append("+");
        sb.append(this.rawType.getName());
        sb.append(",adapter=");
        sb.append(typeAdapter);
        sb.append("]");
        return sb.toString();
    }
}
