package app.core;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/** Arguments of the genre screen: the genre's id and the name shown in its header ("id", "name"). */
public final class GenreTvArgs implements NavArgs {
    public final String id;
    public final String genreName;

    public GenreTvArgs(String id, String genreName) {
        this.id = id;
        this.genreName = genreName;
    }

    /** Both keys must be present and non-null. */
    public static GenreTvArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(GenreTvArgs.class.getClassLoader());
        String id = bundle.getString("id");
        String name = bundle.getString("name");
        if (id == null || name == null) {
            throw new IllegalArgumentException("Required argument \"" + (id == null ? "id" : "name") + "\" is missing or null");
        }
        return new GenreTvArgs(id, name);
    }
}
