/*
 * Immutable map stored as a flat array of alternating keys and values, plus an open-addressing
 * table of key indices held as a byte, short or int array. get probes linearly from the mixed hash
 * of the key until it finds a matching key or an empty slot. A map with one entry skips the table
 * and compares directly.
 */
package app.core;

import j$.util.Objects;

public final class RegularImmutableMap extends ImmutableMap {
    private static final long serialVersionUID = 0;
    /**
     * No table and size 0, so get reaches the null-table branch and returns null for every key.
     */
    public static final RegularImmutableMap EMPTY = new RegularImmutableMap(null, new Object[0], 0);
    public final transient Object hashTable;
    /**
     * Keys sit at even indices and their values at the next odd one. The table stores key indices,
     * so index ^ 1 turns a key slot into its value slot: a key at 4 has its value at 5.
     */
    public final transient Object[] alternatingKeysAndValues;
    public final transient int size;

    public RegularImmutableMap(Object obj, Object[] objArr, int i) {
        this.hashTable = obj;
        this.alternatingKeysAndValues = objArr;
        this.size = i;
    }

    @Override
    public final Object get(Object obj) {
        Object obj2 = null;
        // A null key never matches, so it returns null at once.
        if (obj == null) {
            return null;
        }
        Object[] objArr = this.alternatingKeysAndValues;
        // With one entry, the key and value are read from slots 0 and 1 without a table.
        if (this.size == 1) {
            Objects.requireNonNull(objArr[0]);
            if (objArr[0].equals(obj)) {
                Objects.requireNonNull(objArr[1]);
                return objArr[1];
            }
            return null;
        } else if (this.hashTable == null) {
            return null;
        } else {
            // The hash table holds unsigned indices into the key/value array; all bits set marks an empty slot.
            if (this.hashTable instanceof byte[]) {
                byte[] bArr = (byte[]) this.hashTable;
                // The mask reaches every slot only when the table length is a power of two. Length
                // 8 masks with 7, so a probe at slot 7 wraps to slot 0.
                int length = bArr.length - 1;
                int mixHashInt = MediaHelpers.mixHashInt(obj.hashCode()) & length;
                // Probing stops only on a match or an empty slot, so the table must always keep at
                // least one empty slot or a missing key would loop forever.
                while (true) {
                    int b = bArr[mixHashInt] & 0xff;
                    if (b == 255) {
                        return null;
                    }
                    if (obj.equals(objArr[b])) {
                        obj2 = objArr[b ^ 1];
                        break;
                    }
                    mixHashInt = (mixHashInt + 1) & length;
                }
            } else if (this.hashTable instanceof short[]) {
                short[] sArr = (short[]) this.hashTable;
                int length2 = sArr.length - 1;
                int mixHashInt2 = MediaHelpers.mixHashInt(obj.hashCode()) & length2;
                while (true) {
                    int s = sArr[mixHashInt2] & 0xffff;
                    if (s == 65535) {
                        return null;
                    }
                    if (obj.equals(objArr[s])) {
                        obj2 = objArr[s ^ 1];
                        break;
                    }
                    mixHashInt2 = (mixHashInt2 + 1) & length2;
                }
            } else {
                // Int tables need no unsigned widening, so an empty slot reads directly as -1.
                int[] iArr = (int[]) this.hashTable;
                int length3 = iArr.length - 1;
                int mixHashInt3 = MediaHelpers.mixHashInt(obj.hashCode()) & length3;
                while (true) {
                    int i2 = iArr[mixHashInt3];
                    if (i2 == -1) {
                        return null;
                    }
                    if (obj.equals(objArr[i2])) {
                        obj2 = objArr[i2 ^ 1];
                        break;
                    }
                    mixHashInt3 = (mixHashInt3 + 1) & length3;
                }
            }
            return obj2;
        }
    }

    @Override
    public final int size() {
        return this.size;
    }
}
