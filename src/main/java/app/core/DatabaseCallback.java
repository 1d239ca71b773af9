package app.core;

import androidx.room.RoomDatabase;

/**
 * Callback that AppDatabase registers on every database it opens; the open delegate runs its fixes
 * for each registered one.
 */
public final class DatabaseCallback extends RoomDatabase.Callback {
}
