/*
 * Value holder pairing an SSLSocketFactory with an X509TrustManager. Equality, hash code and
 * string form are all based on both fields.
 */
package app.core;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.internal.Intrinsics;

public final class TlsMode {
   public final X509TrustManager trustManager;
   public final SSLSocketFactory socketFactory;

   /**
    * The constructor takes the factory first, while the fields, equals and toString list the trust
    * manager first.
    */
   public TlsMode(SSLSocketFactory socketFactory, X509TrustManager trustManager) {
      this.trustManager = trustManager;
      this.socketFactory = socketFactory;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TlsMode)) {
         return false;
      } else {
         TlsMode mode = (TlsMode)other;
         if (!Intrinsics.areEqual(this.trustManager, mode.trustManager)) {
            return false;
         } else if (!Intrinsics.areEqual(this.socketFactory, mode.socketFactory)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Combines the two hashes as trustManager * 31 + socketFactory; a null field makes this
      // throw.
      return this.trustManager.hashCode() * 31 + this.socketFactory.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("TlsMode(trustManager=");
      builder.append(this.trustManager);
      builder.append(", socketFactory=");
      builder.append(this.socketFactory);
      builder.append(")");
      return builder.toString();
   }
}
