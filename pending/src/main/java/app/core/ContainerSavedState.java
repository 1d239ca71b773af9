/*
 * Saved view state for a container. It holds the selected index, a scroll offset and a nested
 * child state, written to a Parcel after the base class state.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class ContainerSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<ContainerSavedState> CREATOR = new StateCreator(11);
    public Parcelable childState;
    public int scrollOffset;
    public int selectedIndex;

    public ContainerSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public ContainerSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Fields are read in the order writeToParcel writes them: index, offset, child. Changing
        // the order on only one side would restore the wrong values.
        this.selectedIndex = parcel.readInt();
        this.scrollOffset = parcel.readInt();
        this.childState = parcel.readParcelable(classLoader);
    }

    @Override // android.view.AbsSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.selectedIndex);
        parcel.writeInt(this.scrollOffset);
        parcel.writeParcelable(this.childState, i);
    }

    public ContainerSavedState(Parcel parcel) {
        super(parcel);
    }
}
