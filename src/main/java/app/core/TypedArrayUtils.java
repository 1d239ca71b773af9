/*
 * Forwards to TypedArray.getType, returning the type code of the value at the given index.
 */
package app.core;

import android.content.res.TypedArray;

public abstract class TypedArrayUtils {
    public static int getAttributeType(TypedArray typedArray, int index) {
        return typedArray.getType(index);
    }
}
