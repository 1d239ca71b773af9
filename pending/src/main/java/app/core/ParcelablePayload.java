/*
 * Parcelable interface that also exposes an Nw descriptor, a byte form and a writer into an mP
 * builder.
 */
package app.core;

import android.os.Parcelable;

public interface ParcelablePayload extends Parcelable {
    Nw getDescriptor();

    byte[] getBytes();

    void writeTo(mP builder);
}
