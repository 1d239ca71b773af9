/*
 * Holds a generic type such as List<String> as an owner, a raw type and the type arguments. The
 * constructor checks and normalizes each part through ItemChecks and keeps a private copy of the
 * arguments. equals, hashCode and toString let it be treated as interchangeable with any other
 * ParameterizedType.
 */
package app.core;

import j$.util.Objects;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/** A serializable implementation of {@link ParameterizedType} with normalized component types. */
public final class ParameterizedTypeImpl implements ParameterizedType, Serializable {
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    /**
     * Creates a new parameterized type in {@code ownerType}. A raw type that is a non-static member
     * class requires an owner type, and no type argument may be null.
     */
    public ParameterizedTypeImpl(Type ownerType, Type rawType, Type... typeArguments) {
      Objects.requireNonNull(rawType);
      // Only a Class raw type is checked. A local or anonymous class also has an enclosing class
      // and no static modifier, so it too needs an owner.
      if (rawType instanceof Class) {
        Class<?> rawTypeAsClass = (Class<?>) rawType;
        boolean isStaticOrTopLevelClass =
            Modifier.isStatic(rawTypeAsClass.getModifiers())
                || rawTypeAsClass.getEnclosingClass() == null;
        MathUtils.checkArgument(ownerType != null || isStaticOrTopLevelClass);
      }

      this.ownerType = (ownerType == null) ? null : ItemChecks.normalize(ownerType);
      this.rawType = ItemChecks.normalize(rawType);
      // The argument array is cloned before the loop writes normalized values back into it, so the
      // caller's array is left as it was passed.
      this.typeArguments = typeArguments.clone();
      for (int t = 0; t < this.typeArguments.length; t++) {
        Objects.requireNonNull(this.typeArguments[t]);
        ItemChecks.validateType(this.typeArguments[t]);
        this.typeArguments[t] = ItemChecks.normalize(this.typeArguments[t]);
      }
    }

    @Override
    public Type[] getActualTypeArguments() {
      return typeArguments.clone();
    }

    @Override
    public Type getRawType() {
      return rawType;
    }

    @Override
    public Type getOwnerType() {
      return ownerType;
    }

    @Override
    public boolean equals(Object other) {
      return other instanceof ParameterizedType && ItemChecks.typesEqual(this, (ParameterizedType) other);
    }

    @Override
    public int hashCode() {
      // XORs the hash of the argument array with the raw-type and owner hashes, and a null owner
      // counts as 0.
      return Arrays.hashCode(typeArguments) ^ rawType.hashCode() ^ (ownerType != null ? ownerType.hashCode() : 0);
    }

    @Override
    public String toString() {
      int length = typeArguments.length;
      if (length == 0) {
        return ItemChecks.typeToString(rawType);
      }
      // The buffer starts at about 30 characters per part; for two arguments that is (2 + 1) * 30
      // = 90. The output has the form raw<arg0, arg1>, each part rendered by
      // ItemChecks.typeToString.
      StringBuilder stringBuilder = new StringBuilder((length + 1) * 30);
      stringBuilder.append(ItemChecks.typeToString(rawType));
      stringBuilder.append("<").append(ItemChecks.typeToString(typeArguments[0]));
      for (int i = 1; i < length; i++) {
        stringBuilder.append(", ").append(ItemChecks.typeToString(typeArguments[i]));
      }
      return stringBuilder.append(">").toString();
    }

    private static final long serialVersionUID = 0;
  }
