/*
 * Turns Base64 text back into a string by XORing each byte with a keystream. The keystream is
 * SHA-256 over the lazily loaded key bytes followed by a 4-byte block counter, with the digests
 * joined together and cut to the input length. The XORed bytes are then read with
 * TextCharsets.DEFAULT.
 */
package app.core;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class StringDecryptor {
    public static final SynchronizedLazy key$delegate = new SynchronizedLazy(ServiceFactory2.AES_KEY_BYTES);

    public static final String decrypt(String encoded) {
        try {
            // Flag 2 is Base64.NO_WRAP; malformed input makes Base64.decode throw
            // IllegalArgumentException.
            byte[] data = Base64.decode(encoded, 2);
            int length = data.length;
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] keyStream = new byte[length];
            int offset = 0;
            int counter = 0;
            while (offset < length) {
                messageDigest.reset();
                messageDigest.update((byte[]) key$delegate.getValue());
                // The counter is written big-endian, so block 1 hashes the key followed by bytes
                // 0, 0, 0, 1.
                messageDigest.update(new byte[]{(byte) (counter >>> 24), (byte) (counter >>> 16), (byte) (counter >>> 8), (byte) counter});
                byte[] block = messageDigest.digest();
                // A 40-byte input needs two 32-byte digests: counter 0 fills bytes 0–31 and
                // counter 1 supplies the last 8.
                int chunk = Math.min(block.length, length - offset);
                System.arraycopy(block, 0, keyStream, offset, chunk);
                offset += chunk;
                counter++;
            }
            byte[] output = new byte[data.length];
            int dataLength = data.length;
            for (int index = 0; index < dataLength; index++) {
                output[index] = (byte) (data[index] ^ keyStream[index]);
            }
            return new String(output, TextCharsets.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
