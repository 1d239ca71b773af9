/*
 * Serves one sample, held whole in memory by a ChunkStream, through SampleReader. state goes from
 * 0 (format not yet given) to 1 (format given) to 2 (end of stream). The format event is
 * dispatched once, before the first skip or read.
 */
package app.core;

public final class EmbeddedSampleStream implements SampleReader {
    public int state;
    public boolean formatSent;
    public final ChunkStream stream;

    public EmbeddedSampleStream(ChunkStream chunkStream) {
        stream = chunkStream;
    }

    @Override
    public final void checkError() {
        ChunkStream chunkStream = stream;
        if (!chunkStream.loadErrorSuppressed) {
            chunkStream.loader.throwIfError();
        }
    }

    // Reports the stream's format the first time data is requested.
    public final void sendFormatOnce() {
        if (!formatSent) {
            ChunkStream chunkStream = stream;
            chunkStream.eventDispatcher.onFormatChanged(MimeUtils.trackTypeOf(chunkStream.format.mimeType), chunkStream.format, 0, null, 0L);
            formatSent = true;
        }
    }

    @Override
    public final boolean isReady() {
        return stream.loadingFinished;
    }

    @Override
    public final int skip(long positionUs) {
        sendFormatOnce();
        // A positive position skips the only sample, sets state to 2 and reports one sample
        // skipped; otherwise nothing is skipped.
        if (positionUs <= 0 || state == 2) {
            return 0;
        }
        state = 2;
        return 1;
    }

    @Override
    public final int read(TrackFormatHolder formatHolder, SizedBuffer buffer, int flags) {
        sendFormatOnce();
        ChunkStream chunkStream = stream;
        boolean finished = chunkStream.loadingFinished;
        // A finished load with no data goes straight to end of stream.
        if (finished && chunkStream.sampleData == null) {
            state = 2;
        }
        int currentState = state;
        if (currentState == 2) {
            buffer.setFlags(4);
            return -4;
        }
        // Returns -5 with the format when flag bit 2 asks for it or the format has not been given
        // yet.
        if ((flags & 2) != 0 || currentState == 0) {
            formatHolder.format = chunkStream.format;
            state = 1;
            return -5;
        }
        // The data is not loaded yet, so -3 reports that nothing was read.
        if (!finished) {
            return -3;
        }
        buffer.setFlags(1);
        buffer.timeUs = 0L;
        // Flag bit 4 skips copying the bytes but still reports the sample.
        if ((flags & 4) == 0) {
            buffer.ensureCapacity(chunkStream.sampleSize);
            buffer.data.put(chunkStream.sampleData, 0, chunkStream.sampleSize);
        }
        // Flag bit 1 leaves state at 1, so the same sample can be read again.
        if ((flags & 1) == 0) {
            state = 2;
        }
        return -4;
    }
}
