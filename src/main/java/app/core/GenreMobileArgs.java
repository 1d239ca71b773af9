package app.core;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/** Arguments of the genre screen: the genre's id and the name shown in its header ("id", "name"). */
public final class GenreMobileArgs implements NavArgs {
    public final String id;
    public final String genreName;

    public GenreMobileArgs(String id, String genreName) {
        this.id = id;
        this.genreName = genreName;
    }

    /** Both keys must be present and non-null. */
    public static GenreMobileArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(GenreMobileArgs.class.getClassLoader());
        String id = bundle.getString("id");
        String name = bundle.getString("name");
        if (id == null || name == null) {
            throw new IllegalArgumentException("Required argument \"" + (id == null ? "id" : "name") + "\" is missing or null");
        }
        return new GenreMobileArgs(id, name);
    }
}
