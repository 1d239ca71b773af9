/*
 * A key that wraps a single non-null object and takes its equality, hash and digest bytes from
 * that object.
 */
package app.core;

import java.security.MessageDigest;

public final class ObjectKey implements Key {
   /**
    * Expected non-null, since equals, hashCode, toString and updateDigest all use it without a
    * check.
    */
   public final Object value;

   public ObjectKey(Object value) {
      NalStartCode.checkNotNull(value, "Argument must not be null");
      this.value = value;
   }

   @Override
   public final boolean equals(Object other) {
      // Only another ObjectKey can match, and then only when the wrapped values are equal.
      if (other instanceof ObjectKey) {
         ObjectKey key = (ObjectKey)other;
         return this.value.equals(key.value);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return this.value.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("ObjectKey{object=");
      builder.append(this.value);
      builder.append('}');
      return builder.toString();
   }

   @Override
   public final void updateDigest(MessageDigest digest) {
      digest.update(this.value.toString().getBytes(Key.CHARSET));
   }
}
