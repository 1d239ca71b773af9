package app.core;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

/**
 * Base of the app's Room databases: gives the shared open delegate the callbacks and the
 * initialisation that RoomDatabase keeps for its subclasses.
 */
public abstract class BaseDatabase extends RoomDatabase {
    public final List<RoomDatabase.Callback> callbacks() {
        return mCallbacks;
    }

    public final void init(SupportSQLiteDatabase database) {
        mDatabase = database;
        internalInitInvalidationTracker(database);
    }
}
