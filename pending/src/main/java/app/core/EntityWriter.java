/*
 * Base for entity writers: subclasses supply bind, which fills a statement from one entity, and
 * the write methods run acquire, bind, execute and release in that order. The statement comes from
 * BaseDao's acquire and goes back through release in a finally block, so it is returned even when
 * bind or execution throws. The constructor checks that the database is not null before storing it
 * through the superclass.
 */
package app.core;

import java.util.Iterator;

public abstract class EntityWriter extends BaseDao {
    public EntityWriter(RoomDatabase database, int i) {
        super(database);
        switch (i) {
            case 1:
                Intrinsics.checkNotNullParameter(database, "database");
                break;
            default:
                Intrinsics.checkNotNullParameter(database, "database");
                break;
        }
    }

    public abstract void bind(StatementWrapper statementWrapper, Object obj);

    public void insert(Object obj) {
        // The release in finally runs on every exit, including an exception from the subclass's
        // bind.
        StatementWrapper statement = acquire();
        try {
            bind(statement, obj);
            statement.executeUpdateDelete();
        } finally {
            release(statement);
        }
    }

    public void insertAll(Iterable iterable) {
        Intrinsics.checkNotNullParameter(iterable, "entities");
        StatementWrapper statement = acquire();
        try {
            // One statement serves all elements and is rebound before each execution. An empty
            // iterable acquires and releases the statement without executing anything.
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                bind(statement, it.next());
                statement.executeInsert();
            }
        } finally {
            release(statement);
        }
    }

    public void insertAndCommit(Object obj) {
        StatementWrapper statement = acquire();
        try {
            bind(statement, obj);
            statement.executeInsert();
        } finally {
            release(statement);
        }
    }
}
