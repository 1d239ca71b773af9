/*
 * A Parcelable frame tagged "PRIV" that holds an owner string and raw bytes. Equality and hash
 * depend on both the owner and the contents of the bytes. The Parcel constructor reads the owner
 * first and then the bytes, the same order writeToParcel writes them.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.core.NE;

public final class PrivFrame extends NE {
    public static final Parcelable.Creator<PrivFrame> CREATOR = new IndexedCreator(25);
    public final String owner;
    public final byte[] data;

    public PrivFrame(String str, byte[] bArr) {
        super("PRIV");
        this.owner = str;
        this.data = bArr;
    }

    /**
     * The read order here must stay in step with writeToParcel, or the owner and bytes would be
     * read from the wrong positions.
     */
    public PrivFrame(Parcel parcel) {
        super("PRIV");
        String readString = parcel.readString();
        int i = GaplessConstants.sdkVersion;
        this.owner = readString;
        this.data = parcel.createByteArray();
    }

    @Override 
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && PrivFrame.class == obj.getClass()) {
            PrivFrame privFrame = (PrivFrame) obj;
            // Bytes are compared by content, so two frames holding separate but identical arrays
            // are equal.
            if (GaplessConstants.equal(this.owner, privFrame.owner) && Arrays.equals(this.data, privFrame.data)) {
                return true;
            }
        }
        return false;
    }

    @Override 
    public final int hashCode() {
        String str = this.owner;
        // Matches the pattern 31 × (17 × 31 + ownerHash) + dataHash. For example, a null owner
        // with an empty array gives 527 × 31 + 1 = 16338, while a null array contributes 0.
        return Arrays.hashCode(this.data) + ((527 + (str != null ? str.hashCode() : 0)) * 31);
    }

    @Override 
    public final String toString() {
        // Only the owner appears; the byte contents are left out of the text.
        return l + ": owner=" + this.owner;
    }

    @Override 
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.owner);
        parcel.writeByteArray(this.data);
    }
}
