/*
 * Holds the required non-null id navigation argument for a destination, reads it from a Bundle,
 * and compares and hashes instances by id alone.
 */
package app.core;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class TvShowTvFragmentArgs implements NavArgs {
    public final String id;

    public TvShowTvFragmentArgs(String str) {
        this.id = str;
    }

    public static final TvShowTvFragmentArgs fromBundle(Bundle bundle) {
        // The class loader is set before anything is read from the bundle.
        bundle.setClassLoader(TvShowTvFragmentArgs.class.getClassLoader());
        // A missing key and a present null value fail with different IllegalArgumentException
        // messages.
        if (bundle.containsKey("id")) {
            String string = bundle.getString("id");
            if (string != null) {
                return new TvShowTvFragmentArgs(string);
            }
            throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue");
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("TvShowTvFragmentArgs(id=");
        stringBuilder.append(this.id);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    @Override
    public final int hashCode() {
        // Matches equals, which compares only id.
        return this.id.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TvShowTvFragmentArgs)) {
            return false;
        }
        // Intrinsics.areEqual compares ids with equals and treats two nulls as equal.
        if (!Intrinsics.areEqual(this.id, ((TvShowTvFragmentArgs) other).id)) {
            return false;
        }
        return true;
    }
}
