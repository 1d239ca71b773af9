/*
 * Fills a FrameMessage with FrameRecords. The constructor sets header code 5 and adds one frame
 * built from the source at addFrame index 0; every writer after that adds at index 1 through
 * enqueueFrame or at index 2 through writeQueuedFrame. Text and reader frames are built with the
 * stored sink and with either streamId or 254 as their third argument, while createWithTtl frames
 * get 254 or 255 there. The WithHeader methods add a header frame of the same source and type at
 * index 2 just before the data.
 */
package app.core;

import j$.lang.Iterable$_EL;

import java.io.IOException;

public class FrameWriter extends FrameMessage {
    /**
     * Passed as the last argument to every fromText and fromReader call in this class.
     */
    private final EventSource sink;
    /**
     * 1 when the one-argument constructor is used; writeDataString, writeDataSource and the string
     * and source block writers pass it, while writeStringFrame and writeSourceFrame put 254 in its
     * place.
     */
    private final int streamId;

    public FrameWriter(EventSource eventSource) {
        this(eventSource, 1);
    }

    public FrameWriter(EventSource eventSource, int i) {
        // The source is checked before the header or any frame is touched.
        if (!eventSource.isValid()) {
            throw new InvalidSourceException(eventSource);
        }
        ValueChecks.check(i);
        getHeader().setCode(5);
        addFrame(FrameRecord.create(eventSource, 6, 1), 0);
        this.sink = eventSource;
        this.streamId = i;
    }

    /**
     * Index 1: the terminal, flag, trailer and block writers all come through here.
     */
    private void enqueueFrame(FrameRecord frame) {
        addFrame(frame, 1);
    }

    /**
     * Index 2: every other writer, including each WithHeader pair, comes through here in call
     * order.
     */
    private void writeQueuedFrame(FrameRecord frame) {
        addFrame(frame, 2);
    }

    public void writeTerminal(EventSource eventSource) {
        enqueueFrame(FrameRecord.createWithTtl(eventSource, 255, 254, 0L));
    }

    public void writeWithFlags(EventSource eventSource, int i) {
        enqueueFrame(FrameRecord.createWithTtl(eventSource, i, 254, 0L));
    }

    public void writeDataString(EventSource eventSource, int i, long j, String str) throws IOException {
        writeQueuedFrame(FrameRecord.fromText(eventSource, i, this.streamId, j, str, this.sink));
    }

    public void writeDataSource(EventSource eventSource, int i, long j, FieldReader reader) throws IOException {
        writeQueuedFrame(FrameRecord.fromReader(eventSource, i, this.streamId, j, reader, this.sink));
    }

    public <T extends FrameRecord> void writeFrames(FrameSet frameSet) {
        Iterable$_EL.forEach(frameSet.frames(), new FrameWriterAction(this, 0));
    }

    public void writeFrame(FrameRecord frame) {
        writeQueuedFrame(frame);
    }

    public void writeFrameArray(FrameRecord[] frames) {
        for (FrameRecord frame : frames) {
            writeFrame(frame);
        }
    }

    public void writeEnd(EventSource eventSource) {
        writeQueuedFrame(FrameRecord.createWithTtl(eventSource, 255, 255, 0L));
    }

    public void writeHeaderFrame(EventSource eventSource, int i) {
        writeQueuedFrame(FrameRecord.createWithTtl(eventSource, i, 255, 0L));
    }

    public void writeStringFrame(EventSource eventSource, int i, String str) throws IOException {
        writeQueuedFrame(FrameRecord.fromText(eventSource, i, 254, 0L, str, this.sink));
    }

    public void writeSourceFrame(EventSource eventSource, int i, FieldReader reader) throws IOException {
        writeQueuedFrame(FrameRecord.fromReader(eventSource, i, 254, 0L, reader, this.sink));
    }

    public <T extends FrameRecord> void writeFrameList(FrameSet frameSet) {
        Iterable$_EL.forEach(frameSet.frames(), new FrameWriterAction(this, 1));
    }

    public void writeFrameStream(FrameRecord frame) {
        // Re-stamps the frame with 254 and 0L, the same pair that writeStringFrame and
        // writeSourceFrame pass to their factories.
        writeQueuedFrame(frame.copyWith(254, 0L));
    }

    public void writeFrameStreamArray(FrameRecord[] frames) {
        for (FrameRecord frame : frames) {
            writeFrameStream(frame);
        }
    }

    public void writeTrailer(EventSource eventSource) {
        enqueueFrame(FrameRecord.createWithTtl(eventSource, 255, 255, 0L));
    }

    public void writeBlock(EventSource eventSource, int i) {
        enqueueFrame(FrameRecord.createWithTtl(eventSource, i, 255, 0L));
    }

    public void writeStringBlock(EventSource eventSource, int i, String str) throws IOException {
        enqueueFrame(FrameRecord.fromText(eventSource, i, this.streamId, 0L, str, this.sink));
    }

    public void writeSourceBlock(EventSource eventSource, int i, FieldReader reader) throws IOException {
        enqueueFrame(FrameRecord.fromReader(eventSource, i, this.streamId, 0L, reader, this.sink));
    }

    public void writeFrameBlock(FrameRecord frame) {
        enqueueFrame(frame);
    }

    public void writeStringWithHeader(EventSource eventSource, int i, long j, String str) throws IOException {
        // Both calls add at index 2, so the header is added directly before its data.
        writeHeaderFrame(eventSource, i);
        writeDataString(eventSource, i, j, str);
    }

    public void writeSourceWithHeader(EventSource eventSource, int i, long j, FieldReader reader) throws IOException {
        writeHeaderFrame(eventSource, i);
        writeDataSource(eventSource, i, j, reader);
    }

    public <T extends FrameRecord> void writeFramesWithHeader(FrameSet frameSet) {
        // Source and type come from the set, so one header is added for the whole set before its
        // frames go to the action.
        writeHeaderFrame(frameSet.getSource(), frameSet.getType());
        Iterable$_EL.forEach(frameSet.frames(), new FrameWriterAction(this, 0));
    }

    public void writeFrameWithHeader(FrameRecord frame) {
        writeHeaderFrame(frame.getSource(), frame.getFrameType());
        writeFrame(frame);
    }

    public void writeFrameArrayWithHeader(FrameRecord[] frames) {
        // Each frame gets its own header, so 3 frames add 6 entries at index 2, alternating header
        // and frame.
        for (FrameRecord frame : frames) {
            writeFrameWithHeader(frame);
        }
    }
}
