/*
 * Stores up to ten int values in fixed slots, with a bitmask recording which slots have been set.
 * putAll merges only the slots set in the other instance.
 */
package app.core;

public final class PackedIntSlots {
    public int mask;
    public final int[] values = new int[10];

    public final int getValueOrDefault() {
        // Bit 128 marks slot 7. Until that slot is set, 65535 is returned.
        if ((this.mask & 128) != 0) {
            return this.values[7];
        }
        return 65535;
    }

    public final void putAll(PackedIntSlots other) {
        Intrinsics.checkNotNullParameter(other, "other");
        for (int i = 0; i < 10; i++) {
            if ((other.mask & (1 << i)) != 0) {
                putValue(i, other.values[i]);
            }
        }
    }

    public final void putValue(int index, int value) {
        // Indexes outside 0 to 9 are ignored. putValue(3, 5) sets mask bit 8 and stores 5.
        if (index >= 0 && index < 10) {
            this.mask = (1 << index) | this.mask;
            this.values[index] = value;
        }
    }
}
