/*
 * Applies a bitmap Transformation to an animated image drawable. transform takes the bitmap from
 * the drawable state's sink, runs the wrapped transformation on it and stores the result back on
 * the sink as its frame transformation. Equality, hashing and the disk cache key all defer to the
 * wrapped transformation, so wrappers of equal transformations are interchangeable as cache keys.
 */
package app.core;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class BitmapTransformWrapper implements Transformation {
    public final Transformation wrapped;

    public BitmapTransformWrapper(Transformation transformation) {
        NalStartCode.checkNotNull(transformation, "Argument must not be null");
        this.wrapped = transformation;
    }

    @Override
    public final boolean equals(Object o1) {
        if (o1 instanceof BitmapTransformWrapper) {
            return this.wrapped.equals(((BitmapTransformWrapper) o1).wrapped);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.wrapped.hashCode();
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        this.wrapped.updateDiskCacheKey(messageDigest);
    }

    @Override
    public final Resource transform(GlideContext glideContext, Resource resource, int i, int i2) {
        ImageDrawable imageDrawable = (ImageDrawable) resource.get();
        BitmapPool bitmapPool = com.bumptech.glide.a.a(glideContext).m;
        Bitmap bitmap = ((EventSink) imageDrawable.state.sink).bitmap;
        // The sink's bitmap is wrapped with the context's bitmap pool so the wrapped
        // transformation receives an ordinary bitmap resource.
        BitmapWrapper bitmapWrapper = new BitmapWrapper(bitmap, bitmapPool);
        Transformation transformation = this.wrapped;
        Resource transform = transformation.transform(glideContext, bitmapWrapper, i, i2);
        // The temporary wrapper is recycled only when the transformation returned a different
        // resource. If it returned the same one, recycling would release the bitmap that is now
        // the result.
        if (!bitmapWrapper.equals(transform)) {
            bitmapWrapper.recycle();
        }
        Bitmap bitmap2 = (Bitmap) transform.get();
        ((EventSink) imageDrawable.state.sink).setFrameTransformation(transformation, bitmap2);
        // The same resource comes back unchanged. The transformed bitmap lives on in the sink's
        // frame transformation.
        return resource;
    }
}
