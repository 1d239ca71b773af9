/*
 * Holds two ints and an untyped data slot whose meaning depends on the constructor and method
 * used. It can act as an int ring buffer that doubles when full, a cache-size setting, a
 * window-insets handler that sizes and pads a view, a reader of a state's resource attributes, or
 * a 256-slot array. It also writes Ogg page headers into a ByteBuffer. Methods that read data cast
 * it to the type they expect, so using an instance built for another role can throw
 * ClassCastException.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class ConstraintSetLoader implements ViewInsetsListener, WindowInsetsApplier {
    public static final byte[] OGG_HEADER_HEAD = {79, 103, 103, 83, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 28, -43,
            -59, -9, 1, 19, 79, 112, 117, 115, 72, 101, 97, 100, 1, 2, 56, 1, -128, -69, 0, 0, 0, 0, 0};
    public static final byte[] OGG_HEADER_TAGS = {79, 103, 103, 83, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 11, -103,
            87, 83, 1, 16, 79, 112, 117, 115, 84, 97, 103, 115, 0, 0, 0, 0, 0, 0, 0, 0};
    public Object data;
    public int mode;
    public int value;
    /** A state's constraints, cloned from the layout that its constraints attribute names. */
    public IndexTable constraintSet;

    public ConstraintSetLoader(int i, int i2, Object object) {
        this.mode = i;
        this.value = i2;
        this.data = object;
    }

    // Writes an Ogg page header: capture pattern, version, header type, granule, serial, sequence, CRC and segment count.
    public static void writeOggPageHeader(ByteBuffer buffer, long granulePosition, int pageSequenceNumber, int segmentCount, boolean isFirstPage) {
        buffer.put((byte) 79);
        buffer.put((byte) 103);
        buffer.put((byte) 103);
        buffer.put((byte) 83);
        buffer.put((byte) 0);
        // Header type 2 marks the first page of a stream.
        buffer.put(isFirstPage ? (byte) 2 : (byte) 0);
        // Multi-byte fields use the buffer's current byte order, and Ogg stores them
        // little-endian, so the caller must set that order.
        buffer.putLong(granulePosition);
        buffer.putInt(0);
        buffer.putInt(pageSequenceNumber);
        // The checksum field is written as zero.
        buffer.putInt(0);
        long j = segmentCount;
        // The segment count takes a single byte, so only 0 to 255 pass the check.
        ThemeUtils.checkArgumentFormatted(j >> 8 == 0, "out of range: %s", j);
        buffer.put((byte) segmentCount);
    }

    @Override
    public int getFirstValue() {
        return this.mode;
    }

    @Override
    public int getSecondValue() {
        return this.value;
    }

    @Override
    public int resolveSize() {
        int d = this.mode;
        // A mode of -1 means the size is not fixed, and it is read as the next int from the
        // ByteBuffer2 in data.
        if (d == -1) {
            d = ((ByteBuffer2) this.data).readInt();
        }
        return d;
    }


    /**
     * Ring buffer of ints where mode is the next write index and value is the mask (capacity minus
     * one), so capacity stays a power of two. When the masked index wraps to 0, the array is full
     * and doubles. With capacity 4, the fourth push wraps, the array grows to 8, mode becomes 4
     * and the mask becomes 7.
     */
    public void pushInt(int i) {
        int[] data = (int[]) this.data;
        int k = this.mode;
        data[k] = i;
        this.mode = this.value & (k + 1);
        if (this.mode == 0) {
            int length = data.length;
            int newlength = length << 1;
            // Doubling past the int range gives a negative length.
            if (newlength < 0) {
                throw new RuntimeException("Max array capacity exceeded");
            }
            int[] newdata = new int[newlength];

            ByteArrays.copyInto(0, 0, length, data, newdata);
            ByteArrays.copyInto(length, 0, 0, (int[]) this.data, newdata);
            this.data = newdata;
            this.mode = length;
            this.value = newlength - 1;
        }
    }

    public void updateCache() {
        // Mode 2 needs a positive size in value and keeps the current cache when its max size
        // already matches. Modes 1 and 3 use a cache sized Integer.MAX_VALUE, and any other mode
        // drops the cache.
        int i = this.mode;
        if (i == 2) {
            if (this.value > 0) {
                BoundedCache cache = (BoundedCache) this.data;
                if (cache != null) {
                    int cachesize;
                    // maxSize is read while holding the cache's lock.
                    synchronized ((RequestBody) cache.lock) {
                        cachesize = cache.maxSize;
                    }
                    if (cachesize == this.value) {
                        return;
                    }
                }
                this.data = new BoundedCache(this.value);
                return;
            }
            throw new IllegalArgumentException();
        } else if (i == 3 || i == 1) {
            BoundedCache cache = (BoundedCache) this.data;
            if (cache == null || cache.getMaxSize() != Integer.MAX_VALUE) {
                this.data = new BoundedCache(Integer.MAX_VALUE);
            }
        } else {
            this.data = null;
        }
    }

    public int valueAt(int i) {
        // mode is always masked by value, so mode & value equals mode and valid indexes run from 0
        // to mode - 1.
        if (i >= 0 && i < (this.mode & this.value)) {
            return ((int[]) this.data)[i & this.value];
        }
        throw new ArrayIndexOutOfBoundsException();
    }

    @Override
    public WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // mode is a base height and value is extra top padding, and the inset read here is added
        // to both. With mode 56, value 8 and an inset of 24, the view gets height 80 and top
        // padding 32. A negative mode leaves the height alone.
        int statusBarTop = windowInsets.a.f(7).b;
        int i = this.mode;
        View view2 = (View) this.data;
        if (i >= 0) {
            view2.getLayoutParams().height = i + statusBarTop;
            view2.setLayoutParams(view2.getLayoutParams());
        }
        view2.setPadding(view2.getPaddingLeft(), statusBarTop + this.value, view2.getPaddingRight(), view2.getPaddingBottom());
        // The insets are returned as received.
        return windowInsets;
    }
    public ConstraintSetLoader(int i) {
    }
    public ConstraintSetLoader(Context context, XmlResourceParser xml) {
        this.data = new ArrayList();
        // -1 means no constraints attribute was found.
        this.value = -1;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xml), Styleable.State);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            // Attribute index 0 gives the state's id and index 1 the constraints resource. Only a
            // resource of type layout is inflated and cloned.
            if (index == 0) {
                this.mode = obtainStyledAttributes.getResourceId(index, this.mode);
            } else if (index == 1) {
                this.value = obtainStyledAttributes.getResourceId(index, this.value);
                int i2 = this.value;
                String resourceTypeName = context.getResources().getResourceTypeName(i2);
                context.getResources().getResourceName(i2);
                if ("layout".equals(resourceTypeName)) {
                    IndexTable indexTable = new IndexTable();
                    indexTable.cloneFrom((ConstraintLayout) LayoutInflater.from(context).inflate(i2, null));
                    this.constraintSet = indexTable;
                }
            }
        }
        // The TypedArray is recycled once every attribute has been read.
        obtainStyledAttributes.recycle();
    }
    public ConstraintSetLoader() {
        // 256 child slots, all null until filled.
        this.data = new ConstraintSetLoader[256];
        this.mode = 0;
        this.value = 0;
    }
}
