package app.core;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/** Arguments of the person screen: the person's id ("id"). */
public final class PeopleMobileArgs implements NavArgs {
    public final String id;

    public PeopleMobileArgs(String id) {
        this.id = id;
    }

    /** "id" must be present and non-null. */
    public static PeopleMobileArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(PeopleMobileArgs.class.getClassLoader());
        String id = bundle.getString("id");
        if (id == null) {
            throw new IllegalArgumentException("Required argument \"id\" is missing or null");
        }
        return new PeopleMobileArgs(id);
    }
}
