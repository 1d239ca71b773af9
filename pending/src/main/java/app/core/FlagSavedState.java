/*
 * Saved view state that carries one boolean flag on top of the parent state, written to a Parcel
 * as 1 or 0 after the parent's data and read back in the same order.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlagSavedState extends ParcelableSavedState {
    public static final Parcelable.Creator<FlagSavedState> CREATOR = new SavedStateCreator(4);
    public boolean enabled;

    public FlagSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public FlagSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            FlagSavedState.class.getClassLoader();
        }
        this.enabled = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.enabled ? 1 : 0);
    }
}
