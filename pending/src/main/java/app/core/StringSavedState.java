/*
 * Saved view state that adds one query string; the parcel constructor reads it after the
 * superclass state, in the same order writeToParcel writes it.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public final class StringSavedState extends ViewSavedState {
    public String query;

    public StringSavedState(Parcel source) {
        super(source, 0);
        this.query = source.readString();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(query);
    }

    public StringSavedState(AbsSavedState state) {
        super(state);
    }

    public static final Parcelable.Creator<StringSavedState> CREATOR = new SavedStateCreator(1);
}
