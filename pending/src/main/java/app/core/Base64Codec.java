/*
 * Holds shared codec constants (a CR-LF byte pair, a pad byte and a policy value) and a static
 * helper that grows the byte buffer of a DecodeOutput before bytes are written.
 */
package app.core;

public abstract class Base64Codec {
    public static final byte[] crlf = {13, 10};
    public final byte padByte;
    public final int policy;

    public Base64Codec(int i) {
        this.padByte = (byte) 61;
        ConnectionType.check(2, "codecPolicy");
        this.policy = 2;
    }

    /**
     * Returns the buffer after making room for i more bytes past pos. A null buffer becomes a new
     * array of max(i, 8192), with pos and start reset to 0. A buffer that is too short grows to
     * twice its length, or to pos + i if that is larger, and keeps its old bytes. Example: length
     * 8192, pos 8000 and i 500 need 8500, so the new length is 16384.
     */
    public static byte[] ensureCapacity(int i, DecodeOutput decodeOutput) {
        byte[] bArr = (byte[]) decodeOutput.buffer;
        if (bArr == null) {
            decodeOutput.buffer = new byte[Math.max(i, 8192)];
            decodeOutput.pos = 0;
            decodeOutput.start = 0;
        } else {
            int i2 = decodeOutput.pos + i;
            if (i2 - bArr.length > 0) {
                int length = bArr.length * 2;
                if (Integer.compare(length + Integer.MIN_VALUE, i2 + Integer.MIN_VALUE) < 0) {
                    length = i2;
                }
                // These compares are unsigned. A length past 2147483639 is cut back to that limit
                // unless the need itself is larger, and a need that overflowed to a negative value
                // throws OutOfMemoryError.
                if (Integer.compare(length + Integer.MIN_VALUE, -9) > 0) {
                    if (i2 >= 0) {
                        length = i2 > 2147483639 ? i2 : 2147483639;
                    } else {
                        throw new OutOfMemoryError("Unable to allocate array size: " + (i2 & 4294967295L));
                    }
                }
                byte[] bArr2 = new byte[length];
                byte[] bArr3 = (byte[]) decodeOutput.buffer;
                System.arraycopy(bArr3, 0, bArr2, 0, bArr3.length);
                decodeOutput.buffer = bArr2;
                return bArr2;
            }
        }
        return (byte[]) decodeOutput.buffer;
    }
}
