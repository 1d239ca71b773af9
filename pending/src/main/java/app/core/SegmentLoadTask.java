/*
 * Loads one media chunk through a bundled extractor into the track output, resuming where an
 * earlier attempt stopped. load initializes the extractor only on the first attempt. It opens the
 * source at the request shifted by the bytes already loaded. It then feeds the source to the
 * extractor until cancellation or a non-zero read result. bytesLoaded is updated even when reading
 * throws, and the data source is closed on every exit.
 */
package app.core;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

public final class SegmentLoadTask extends DataChunk {
    /**
     * Must be set before the first load, because init passes it to the extractor.
     */
    public OutputProvider trackOutput;

    public long bytesLoaded;

    /**
     * Kept volatile so a cancel from another thread is seen by the read loop between extractor
     * calls.
     */
    public volatile boolean canceled;

    public final BundledExtractor extractor;

    public SegmentLoadTask(DataSource2 dataSource, DataRequest dataSpec, Format trackFormat, int trackSelectionReason, Object trackSelectionData, BundledExtractor extractor) {
        super(dataSource, dataSpec, 2, trackFormat, trackSelectionReason, trackSelectionData, -9223372036854775807L, -9223372036854775807L);
        this.extractor = extractor;
    }

    @Override
    public final void cancel() {
        this.canceled = true;
    }

    @Override
    public final void load() throws EOFException, InterruptedIOException, UnsupportedEncodingException, BaseException, ParseException2 {
        // bytesLoaded stays 0 until an attempt has made progress, so later attempts skip
        // re-initializing.
        if (this.bytesLoaded == 0L) {
            this.extractor.init(this.trackOutput, -9223372036854775807L, -9223372036854775807L);
        }

        try {
            DataRequest loadPosition = this.dataSpec.withOffset(this.bytesLoaded);
            CountingDataSource dataSource = this.dataSource;
            SourceBuffer input = new SourceBuffer(dataSource, loadPosition.offset, dataSource.open(loadPosition));

            try {
                while (!this.canceled) {
                    // checkState rejects a result of 1. A result of 0 keeps reading, and any other
                    // value ends the loop.
                    int result = this.extractor.wrapped.read(input, BundledExtractor.POSITION_HOLDER);
                    boolean notSeek;
                    if (result != 1) {
                        notSeek = true;
                    } else {
                        notSeek = false;
                    }

                    MediaUtils.checkState(notSeek);
                    if (result != 0) {
                        break;
                    }
                }
            } finally {
                // Example: request offset 1,000 and input position 5,000 give bytesLoaded 4,000,
                // so a retry requests dataSpec.withOffset(4,000).
                this.bytesLoaded = input.position - this.dataSpec.offset;
            }
        } finally {
            AppUtils.closeQuietly(this.dataSource);
        }
    }
}
