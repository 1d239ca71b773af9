/*
 * Orders two byte arrays so that a shorter array always comes first; arrays of equal length are
 * compared at their first differing position, with each byte read as a value from 0 to 255.
 */
package app.core;

import lombok.experimental.UtilityClass;

/**
 * Compares byte arrays first by length, then byte by byte as unsigned values.
 */
@UtilityClass
class ByteArrays2 {

    private static final int UNSIGNED_BYTE_MASK = 0xFF;

    public static int compareUnsigned(byte[] array1, byte[] array2) {
        if (array1.length != array2.length) {
            return array1.length - array2.length;
        } else {
            for (int index = 0; index < array1.length; ++index) {
                final byte a = array1[index];
                final byte b = array2[index];
                if (a != b) {
                    // The mask makes byte 0x80 count as 128, so it sorts after 0x7F instead of
                    // before 0 as signed -128 would.
                    return (a & UNSIGNED_BYTE_MASK) - (b & UNSIGNED_BYTE_MASK);
                }
            }
            return 0;
        }
    }
}
