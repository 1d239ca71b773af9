/*
 * Binder interface with one callback that receives the names of changed tables, identified by a
 * dotted DESCRIPTOR built by replacing each '$' with '.'.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface MultiInstanceInvalidationCallback extends IInterface {
    public static final String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    void onInvalidation(String[] tables) throws RemoteException;
}
