/*
 * Declares creating a track by id and type, setting a listener, and releasing.
 */
package o;

import app.core.IndexedLambda;

public interface Cs {
    public static final IndexedLambda DEFAULT = new IndexedLambda(19);

    dm0 createTrack(int id, int type);

    void release();

    void setListener(rb0 clock);
}
