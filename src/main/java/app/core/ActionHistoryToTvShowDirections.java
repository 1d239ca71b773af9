/*
 * Navigation action that passes a single string argument "id" to its destination. Equality and
 * hash code depend only on the id, so two instances with the same id are interchangeable.
 */
package app.core;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.lanrevan.clonex.R;

import kotlin.jvm.internal.Intrinsics;

public final class ActionHistoryToTvShowDirections implements NavDirections {
    public final String id;

    public ActionHistoryToTvShowDirections(final String id) {
        this.id = id;
    }

    @Override
    public Bundle getArguments() {
        // A new Bundle is built on each call, so callers may modify it without affecting this
        // object.
        final Bundle result = new Bundle();
        result.putString("id", this.id);
        return result;
    }

    @Override
    public int getActionId() {
        return R.id.action_history_to_tv_show;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ActionHistoryToTvShowDirections) {
            if (Intrinsics.areEqual(this.id, ((ActionHistoryToTvShowDirections) other).id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        return "ActionHistoryToTvShow(id=" + this.id + ")";
    }
}
