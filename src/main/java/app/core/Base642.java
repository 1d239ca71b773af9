/*
 * Encodes and decodes base64 by hand, mapping three bytes to four six-bit digits over an alphabet
 * whose 65th entry is the padding sign. encode writes either the standard alphabet with padding or
 * the URL-safe alphabet with no padding. decode reads only the standard, padded form. It returns
 * null when the length without whitespace is not a multiple of four, or when padding leaves
 * nonzero leftover bits. encodeChunked splits the standard output into prefixed lines.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Base642 {
    private static final String STANDARD_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
    /**
     * This alphabet has only 64 characters, which is enough because encode never looks up digit 64
     * in URL-safe mode.
     */
    private static final String URL_SAFE_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";

    private Base642() {
    }

    /**
     * Empty data gives an empty string, with no prefix and no closing text. lineLength must be
     * positive, or start never advances.
     */
    public static String encodeChunked(byte[] data, int lineLength, String prefix, boolean close) {
        String encoded = encode(data);
        StringBuilder sb = new StringBuilder();
        int start = 0;
        while (start < encoded.length()) {
            sb.append(prefix);
            // For 10 encoded characters and lineLength 4, the output is prefix+4 chars and a
            // newline, then prefix+4 chars and a newline, then prefix+2 chars followed by " )" if
            // close is set.
            int end = start + lineLength;
            if (end >= encoded.length()) {
                sb.append(encoded.substring(start));
                if (close) {
                    sb.append(" )");
                }
            } else {
                sb.append((CharSequence) encoded, start, end);
                sb.append("\n");
            }
            start = end;
        }
        return sb.toString();
    }

    public static byte[] decode(String text) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Only whitespace is dropped. Any prefix or closing text added by encodeChunked must be
        // stripped before decoding.
        for (byte b : text.getBytes()) {
            if (!Character.isWhitespace((char) b)) {
                byteArrayOutputStream.write(b);
            }
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // Unpadded URL-safe output whose length is not a multiple of four is rejected here. Empty
        // input passes and yields an empty array.
        if (byteArray.length % 4 != 0) {
            return null;
        }
        byteArrayOutputStream.reset();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        // Since the length is already a multiple of four, (n+3)/4 is simply n/4 groups.
        int length = (byteArray.length + 3) / 4;
        for (int group = 0; group < length; group++) {
            short[] digits = new short[4];
            short[] decoded = new short[3];
            for (int k = 0; k < 4; k++) {
                digits[k] = (short) STANDARD_ALPHABET.indexOf(byteArray[(group * 4) + k]);
            }
            // "TWFu" gives digits 19, 22, 5, 46. The first byte is (19<<2)+(22>>4)=77, and the
            // branches below give (352+1)&255=97 and (320+46)&255=110.
            decoded[0] = (short) ((digits[0] << 2) + (digits[1] >> 4));
            // Index 64 is the '=' padding character.
            short s2 = digits[2];
            // Padding in the third slot leaves only one byte, so the low four bits of digit 1 must
            // be zero.
            if (s2 == 64) {
                // A value of -1 marks a slot that the write loop below skips.
                decoded[2] = -1;
                decoded[1] = -1;
                if ((digits[1] & 15) != 0) {
                    return null;
                }
            } else {
                short s3 = digits[3];
                // Padding only in the fourth slot leaves two bytes, so the low two bits of digit 2
                // must be zero.
                if (s3 == 64) {
                    decoded[1] = (short) (((short) ((digits[1] << 4) + (s2 >> 2))) & 255);
                    decoded[2] = -1;
                    if ((digits[2] & 3) != 0) {
                        return null;
                    }
                } else {
                    decoded[1] = (short) (((short) ((digits[1] << 4) + (s2 >> 2))) & 255);
                    decoded[2] = (short) (((short) ((s2 << 6) + s3)) & 255);
                }
            }
            for (int k = 0; k < 3; k++) {
                // DataOutputStream.writeByte declares IOException, so the call has to be caught,
                // but a ByteArrayOutputStream underneath does not throw it.
                try {
                    short s4 = decoded[k];
                    if (s4 >= 0) {
                        dataOutputStream.writeByte(s4);
                    }
                } catch (IOException e) {
                    break;
                }
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    public static String encode(byte[] data) {
        // Uses the standard alphabet with '=' padding.
        return encode(data, false);
    }

    public static String encode(byte[] data, boolean urlSafe) {
        String alphabet = urlSafe ? URL_SAFE_ALPHABET : STANDARD_ALPHABET;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // (n+2)/3 rounds up, so 4 input bytes make 2 groups, and the second group has two missing
        // bytes.
        for (int group = 0; group < (data.length + 2) / 3; group++) {
            short[] bytes = new short[3];
            short[] digits = new short[4];
            for (int k = 0; k < 3; k++) {
                int index = (group * 3) + k;
                if (index < data.length) {
                    // Masking maps bytes into 0..255, so -1 can mark a missing byte without
                    // clashing with a real value.
                    bytes[k] = (short) (data[index] & 255);
                } else {
                    bytes[k] = -1;
                }
            }
            // Bytes 77, 97, 110 give digits 19, (1<<4)+6=22, (1<<2)+1=5 and 110&63=46, which is
            // "TWFu".
            digits[0] = (short) (bytes[0] >> 2);
            short s2 = bytes[1];
            if (s2 == -1) {
                digits[1] = (short) ((bytes[0] & 3) << 4);
            } else {
                digits[1] = (short) (((bytes[0] & 3) << 4) + (s2 >> 4));
            }
            // Index 64 marks padding; the URL-safe form leaves it out.
            short s3 = bytes[1];
            // A last group with one byte gives two digits and two padding marks. For byte 77 the
            // digits are 19 and (77&3)<<4=16, so the output is "TQ==".
            if (s3 == -1) {
                digits[3] = 64;
                digits[2] = 64;
            } else {
                short s4 = bytes[2];
                if (s4 == -1) {
                    digits[2] = (short) ((s3 & 15) << 2);
                    digits[3] = 64;
                } else {
                    digits[2] = (short) (((s3 & 15) << 2) + (s4 >> 6));
                    digits[3] = (short) (bytes[2] & 63);
                }
            }
            for (int k = 0; k < 4; k++) {
                short s5 = digits[k];
                // Padding digits are written only in standard mode, so the same byte becomes "TQ"
                // in URL-safe mode.
                if (s5 != 64 || !urlSafe) {
                    byteArrayOutputStream.write(alphabet.charAt(s5));
                }
            }
        }
        return new String(byteArrayOutputStream.toByteArray());
    }
}
