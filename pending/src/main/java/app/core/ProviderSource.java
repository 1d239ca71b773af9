/*
 * Value pair of a provider name and the AppDatabase behind it, with equality, hashing and text
 * built from both fields. The name must be non-null, and the database may be null.
 */
package app.core;

import com.lanrevan.clonex.database.AppDatabase;

public final class ProviderSource {
    public final String providerName;
    public final AppDatabase database;

    public ProviderSource(String providerName, AppDatabase database) {
        Intrinsics.checkNotNullParameter(providerName, "providerName");
        this.providerName = providerName;
        this.database = database;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProviderSource)) {
            return false;
        }
        ProviderSource source = (ProviderSource) other;
        if (!Intrinsics.areEqual(providerName, source.providerName)) {
            return false;
        }
        if (!Intrinsics.areEqual(database, source.database)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is the name hash times 31 plus the database hash, or plus 0 when the database
        // is null. Because equals compares the same two fields, equal sources hash equally.
        int result = providerName.hashCode() * 31;
        return (database == null ? 0 : database.hashCode()) + result;
    }

    @Override
    public final String toString() {
        return "ProviderSource(providerName=" + providerName + ", database=" + database + ")";
    }
}
