/*
 * Passes open, read, close, header, URI and listener calls through to another DataSource2 and sums
 * the bytes that read returns. It also keeps uri set to the last request's URI, replaced after
 * open by the URI that upstream reports.
 */
package app.core;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public final class CountingDataSource implements DataSource2 {
    public final DataSource2 upstream;
    public long bytesRead;
    public Uri uri;

    public CountingDataSource(DataSource2 upstream) {
        // getClass() throws NullPointerException for a null upstream before it is stored.
        upstream.getClass();
        this.upstream = upstream;
        this.uri = Uri.EMPTY;
        Collections.emptyMap();
    }

    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int count = upstream.read(buffer, offset, length);
        // -1 marks the end of input and is not added, so bytesRead counts only real bytes; open
        // never resets it, so it adds up across requests.
        if (count != -1) {
            bytesRead = bytesRead + (long) count;
        }
        return count;
    }

    public final void close() throws IOException {
        upstream.close();
    }

    public final void addTransferListener(TransferObserver observer) {
        observer.getClass();
        this.upstream.addTransferListener(observer);
    }

    public final Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    public final Uri getUri() {
        return this.upstream.getUri();
    }

    public final long open(DataRequest dataRequest) throws IOException {
        // If upstream.open throws, uri keeps the requested URI rather than a resolved one.
        this.uri = dataRequest.uri;
        Collections.emptyMap();
        DataSource2 dataSource2 = this.upstream;
        long length = dataSource2.open(dataRequest);
        Uri uri = dataSource2.getUri();
        uri.getClass();
        this.uri = uri;
        dataSource2.getResponseHeaders();
        return length;
    }
}
