/*
 * A bitmap transformation whose instances all compare equal and share one fixed hash. The pixel
 * work is passed to BitmapOps.transform, and the digest only receives a constant byte tag.
 */
package app.core;

import android.graphics.Bitmap;

import java.security.MessageDigest;

import app.core.Q8;
import app.core.pI;

public final class BitmapIdentityTransformation extends BitmapTransform {
    /**
     * Fixed tag bytes written into every digest, so all instances give the same key part.
     */
    public static final byte[] ID_BYTES = "o.lv".getBytes(pI.a_3);

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof BitmapIdentityTransformation;
    }

    @Override
    public final int hashCode() {
        return 1572326941;
    }

    @Override // app.core.BitmapTransform
    public final Bitmap transform(Q8 pool, Bitmap resource, int outWidth, int outHeight) {
        return BitmapOps.transform(pool, resource, outWidth, outHeight);
    }

    @Override // app.core.BitmapTransform
    public final void updateDigest(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
