/*
 * Wraps a Drawable for the Resource and Initializable calls. initialize, getResourceClass, getSize
 * and recycle branch on kind. For kind 0 they reach through the ImageDrawable's state.loader, cast
 * to EventSink, to its frame bitmap and jg0 decoder; other kinds use the Drawable alone. recycle
 * for kind 0 stops playback and hands bitmaps and arrays back to their pools.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.core.jg0;

/** Resource wrapper around a drawable; {@code kind} 0 is an animated image, any other value a plain drawable. */
public final class DrawableResource implements Resource, Initializable {
    public final Drawable drawable;
    public final int kind;

    /**
     * kind is stored before the null check. For kind 0 the drawable must be an ImageDrawable whose
     * state.loader is an EventSink, or the casts in the other methods throw ClassCastException.
     */
    public DrawableResource(Drawable drawable, int i) {
        this.kind = i;
        ArgumentChecks.checkNotNull(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    private final void reset() {
    }

    @Override
    public void initialize() {
        // Kind 0 prepares only the sink's frame bitmap. recycle sets that field to null, so this
        // branch relies on running before recycle.
        switch (this.kind) {
            case 0:
                ((EventSink) ((ImageDrawable) this.drawable).state.loader).frameBitmap.prepareToDraw();
                return;
            default:
                prepareBitmap();
                return;
        }
    }

    @Override
    public final Class getResourceClass() {
        switch (this.kind) {
            case 0:
                return ImageDrawable.class;
            default:
                return this.drawable.getClass();
        }
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                EventSink eventSink = (EventSink) ((ImageDrawable) this.drawable).state.loader;
                jg0 decoder = eventSink.decoder;
                // Kind 0 counts four bytes per element of the decoder's int array j, plus d's
                // limit, plus the length of i, plus the sink's bitmapSize. For example, 256 ints,
                // a limit of 5000, 255 bytes and 40000 give 1024 + 5000 + 255 + 40000 = 46279.
                return decoder.j.length * 4 + decoder.d.limit() + decoder.i.length + eventSink.bitmapSize;
            default:
                Drawable drawable = this.drawable;
                // Other drawables count width times height times four, so 100 by 50 gives 20000. A
                // zero side, or a single -1 side, makes the product zero or negative, and it is
                // raised to 1.
                return Math.max(1, drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth() * 4);
        }
    }

    /**
     * Chooses by runtime type rather than by kind: a BitmapDrawable prepares its bitmap, an
     * ImageDrawable its sink's frame bitmap, and any other drawable nothing.
     */
    public final void prepareBitmap() {
        Drawable drawable = this.drawable;
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof ImageDrawable) {
            ((EventSink) ((ImageDrawable) drawable).state.loader).frameBitmap.prepareToDraw();
        }
    }

    @Override
    public final void recycle() {
        switch (this.kind) {
            case 0:
                ImageDrawable imageDrawable = (ImageDrawable) this.drawable;
                // Playback is stopped and the drawable flagged recycled before anything it draws
                // from is released.
                imageDrawable.stop();
                imageDrawable.isRecycled = true;
                EventSink eventSink = (EventSink) imageDrawable.state.loader;
                eventSink.callbacks.clear();
                Bitmap bitmap = eventSink.frameBitmap;
                // The frame bitmap goes back through bitmapProvider and the field is nulled. The
                // current, next and pending events below are each cleared through the request
                // manager and nulled, skipping any that are null.
                if (bitmap != null) {
                    eventSink.bitmapProvider.release(bitmap);
                    eventSink.frameBitmap = null;
                }
                eventSink.isRunning = false;
                MessageEvent messageEvent = eventSink.current;
                ImageRequestManager imageRequestManager = eventSink.requestManager;
                if (messageEvent != null) {
                    imageRequestManager.clear(messageEvent);
                    eventSink.current = null;
                }
                MessageEvent messageEvent2 = eventSink.next;
                if (messageEvent2 != null) {
                    imageRequestManager.clear(messageEvent2);
                    eventSink.next = null;
                }
                MessageEvent messageEvent3 = eventSink.pending;
                if (messageEvent3 != null) {
                    imageRequestManager.clear(messageEvent3);
                    eventSink.pending = null;
                }
                jg0 decoder = eventSink.decoder;
                decoder.l = null;
                byte[] blockBytes = decoder.i;
                Allocator allocator = decoder.c;
                // The decoder's arrays i, j and e are returned only when the allocator has an
                // array pool. Bitmap m goes to the bitmap pool whenever it is set.
                if (blockBytes != null) {
                    ByteArrayPool arrayPool = (ByteArrayPool) allocator.arrayPool;
                    if (arrayPool != null) {
                        arrayPool.put(blockBytes);
                    }
                }
                int[] pixelInts = decoder.j;
                if (pixelInts != null) {
                    ByteArrayPool arrayPool2 = (ByteArrayPool) allocator.arrayPool;
                    if (arrayPool2 != null) {
                        arrayPool2.put(pixelInts);
                    }
                }
                Bitmap bitmap2 = decoder.m;
                if (bitmap2 != null) {
                    ((BitmapPool) allocator.bitmapPool).put(bitmap2);
                }
                decoder.m = null;
                decoder.d = null;
                decoder.s = null;
                byte[] workBytes = decoder.e;
                if (workBytes != null) {
                    ByteArrayPool arrayPool3 = (ByteArrayPool) allocator.arrayPool;
                    if (arrayPool3 != null) {
                        arrayPool3.put(workBytes);
                    }
                }
                eventSink.isCleared = true;
                return;
            default:
                return;
        }
    }

    @Override
    public final Object get() {
        Drawable drawable = this.drawable;
        Drawable.ConstantState constantState = drawable.getConstantState();
        // Without a constant state the same drawable instance is returned. Otherwise each call
        // builds a new drawable that shares that state.
        if (constantState == null) {
            return drawable;
        }
        return constantState.newDrawable();
    }
}
