/*
 * Implements GenericArrayType over a fixed component type, so a generic array type can be built by
 * hand and compared with types from the reflection API.
 */
package app.core;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public final class GenericArrayTypeImpl implements GenericArrayType {
    public final Type componentType;

    public GenericArrayTypeImpl(Type type) {
        this.componentType = type;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality goes through ItemChecks.typesEqual against any GenericArrayType, not only this
        // class.
        return (obj instanceof GenericArrayType) && ItemChecks.typesEqual(this, (GenericArrayType) obj);
    }

    @Override // java.lang.reflect.GenericArrayType
    public final Type getGenericComponentType() {
        return this.componentType;
    }

    @Override
    public final int hashCode() {
        return this.componentType.hashCode();
    }

    @Override
    public final String toString() {
        return ItemChecks.typeToString(this.componentType) + "[]";
    }
}
