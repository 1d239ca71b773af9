/*
 * Fetches one resource in one of two modes, chosen by type, and reports it through an fj callback.
 * Type 0 takes a Context as input and a Uri as resource, looks up that Uri's "_data" column
 * through the ContentResolver and delivers a File. Any other type hands the byte array in input to
 * the ca held as resource and delivers what it returns. b() reports the matching data class, while
 * a() and cancel() do no work.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

import app.core.ca;
import app.core.fj;
import app.core.gj;
import app.core.h30;

public final class ResourceDataFetcher implements gj {
    /**
     * The content query asks only for the file-path column.
     */
    public static final String[] DATA_PROJECTION = {"_data"};
    /**
     * 0 selects the content-Uri path lookup; every other value selects the byte-array path through
     * ca.
     */
    public final int type;
    public final Object input;

    public final Object resource;


    public ResourceDataFetcher(Object obj, int type, Object obj15) {
        this.type = type;
        this.input = obj;
        this.resource = obj15;
    }

    private final void clearResources() {
    }

    private final void release() {
    }

    private final void reset() {
    }

    private final void stop() {
    }

    @Override
    public final void a() {
        int i = this.type;
    }

    @Override
    public final Class b() {
        switch (this.type) {
            case 0:
                return File.class;
            default:
                return ((ca) this.resource).b();
        }
    }

    @Override
    public final int c() {
        // Returns 1 for every type.
        switch (this.type) {
            case 0:
                return 1;
            default:
                return 1;
        }
    }

    @Override
    public final void e(h30 priority, fj fjVar) {
        switch (this.type) {
            case 0:
                ContentResolver contentResolver = ((Context) this.input).getContentResolver();
                String path = null;
                // A null cursor leaves path null, which ends in the not-found error below.
                Cursor cursorQuery = contentResolver.query((Uri) this.resource, DATA_PROJECTION, null, null, null);
                if (cursorQuery != null) {
                    try {
                        // An empty cursor also leaves path null. Only the first row is read, and
                        // the finally block closes the cursor even if getColumnIndexOrThrow throws
                        // for a missing column.
                        if (cursorQuery.moveToFirst()) {
                            path = cursorQuery.getString(cursorQuery.getColumnIndexOrThrow("_data"));
                        }
                    } finally {
                        cursorQuery.close();
                    }
                }
                // TextUtils.isEmpty covers both null and "", so either case reports a
                // FileNotFoundException through d instead of delivering a File.
                if (TextUtils.isEmpty(path)) {
                    fjVar.d(new FileNotFoundException("Failed to find file path for: " + ((Uri) this.resource)));
                    return;
                } else {
                    fjVar.f(new File(path));
                    return;
                }
            default:
                // fjVar.f receives whatever ca.i returns for the input bytes.
                fjVar.f(((ca) this.resource).i((byte[]) this.input));
                return;
        }
    }

    @Override
    public final void cancel() {
        int i = this.type;
    }
}
