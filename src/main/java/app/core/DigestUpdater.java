/*
 * Single-method callback taking a byte array, an arbitrary object and the MessageDigest to update.
 */
package app.core;

import java.security.MessageDigest;

public interface DigestUpdater {
    void update(byte[] bArr, Object obj, MessageDigest messageDigest);
}
