/*
 * Splits a byte stream of audio frames into whole frames using three states: scan for a sync pair,
 * collect the four-byte header, then pass the rest of the frame through to trackOutput. consume
 * drives the loop and may get buffers that end anywhere, so partial progress is kept in
 * frameBytesRead, pendingSync and scratch between calls. createTracks must run before consume,
 * which checks that trackOutput is set. The first valid header fixes the format and frame
 * duration, and seek supplies the start time that later frames advance from.
 */
package app.core;

import app.core.Cs;
import app.core.Mw;
import app.core.Nw;
import app.core.Ym0;
import app.core.dm0;

public final class Mp3Reader implements ElementaryStreamReader2 {

    private static final int HEADER_SIZE = 4;
    private static final int STATE_FINDING_HEADER = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_FRAME = 2;

    /**
     * Current step of the parser; consume dispatches on it and each handler sets the next one.
     */
    public int state = STATE_FINDING_HEADER;

    public final ByteBuffer2 scratch = new ByteBuffer2(HEADER_SIZE);
    public final Mp3Header header = new Mp3Header();
    public final String trackId;

    public dm0 trackOutput;
    public String language;
    /**
     * Sentinel for no known time: reset restores it and seek never stores it. While it holds,
     * frames still pass through but the per-frame call that carries a timestamp is skipped.
     */
    public long timeUs = -9223372036854775807L;

    /**
     * Bytes of the current header plus frame consumed so far; it includes the two sync bytes, so
     * it is 2 on entering the header state and 4 on entering the frame state.
     */
    public int frameBytesRead;
    public int frameSize;

    public boolean pendingSync;
    public boolean formatSent;
    public long frameDurationUs;

    public Mp3Reader(String trackId) {
        // findHeader stores only the second sync byte, because the first is always 0xFF; this
        // preset completes the four header bytes in scratch.
        scratch.data[0] = (byte) 0xFF;
        this.trackId = trackId;
    }

    @Override
    public void reset() {
        // formatSent and frameDurationUs are not cleared, so the format goes out once per instance
        // even across resets.
        state = STATE_FINDING_HEADER;
        frameBytesRead = 0;
        pendingSync = false;
        timeUs = -9223372036854775807L;
    }

    @Override
    public void consume(ByteBuffer2 x) {
        MediaUtils.checkStateNotNull(trackOutput);

        while (x.bytesLeft() > 0) {
            switch (state) {
                case STATE_FINDING_HEADER:
                    findHeader(x);
                    break;

                case STATE_READING_HEADER:
                    readHeaderRemainder(x);
                    break;

                case STATE_READING_FRAME:
                    readFrameRemainder(x);
                    break;

                default:
                    throw new IllegalStateException();
            }
        }
    }

    @Override
    public void packetStarted() {

    }

    @Override
    public void seek(int offset, long timeUs) {
        // The offset is ignored; only a real time replaces the current one.
        if (timeUs != -9223372036854775807L) {
            this.timeUs = timeUs;
        }
    }

    @Override
    public void createTracks(Cs output, Ym0 idGen) {
        idGen.a();
        idGen.b();
        language = idGen.e;

        idGen.b();
        trackOutput = output.s(idGen.d, 1);
    }

    // Looks for the frame sync: a 0xFF byte followed by a byte with its top three bits set
    private void findHeader(ByteBuffer2 x) {
        byte[] data = x.data;
        int offset = x.position;
        int limit = x.limit;

        for (; offset < limit; offset++) {
            byte current = data[offset];
            boolean isFf = (current & 0xFF) == 0xFF;

            // Computed before pendingSync is overwritten, so it tests the previous byte, which may
            // have ended the prior buffer. For the bytes FF E3, the FF sets pendingSync and E3
            // then matches.
            boolean secondByteValid = pendingSync
                    && (current & 0xE0) == 0xE0;

            pendingSync = isFf;

            if (secondByteValid) {
                x.setPosition(offset + 1);
                pendingSync = false;

                scratch.data[1] = data[offset];
                frameBytesRead = 2;
                state = STATE_READING_HEADER;
                return;
            }
        }

        // No sync pair found, so the whole buffer is consumed; a trailing 0xFF stays remembered in
        // pendingSync.
        x.setPosition(limit);
    }

    private void readHeaderRemainder(ByteBuffer2 x) {
        int bytesToRead = Math.min(x.bytesLeft(), HEADER_SIZE - frameBytesRead);
        x.readBytes(scratch.data, frameBytesRead, bytesToRead);

        frameBytesRead += bytesToRead;
        if (frameBytesRead < HEADER_SIZE) {
            return;
        }

        scratch.setPosition(0);
        int headerValue = scratch.readInt();

        // The four bytes of a rejected header are already consumed and are not rescanned for a
        // sync.
        if (!header.setForHeaderData(headerValue)) {
            frameBytesRead = 0;
            state = STATE_FINDING_HEADER;
            return;
        }

        frameSize = header.frameSize;
        if (!formatSent) {
            long numerator = header.samplesPerFrame * 1000000L;
            // Integer division: 1152 samples at 44100 Hz gives 1152000000 / 44100 = 26122
            // microseconds.
            frameDurationUs = numerator / header.sampleRate;

            Mw builder = new Mw();
            builder.a = language;
            builder.k = (String) header.mimeType;
            builder.l = 4096;
            builder.x = header.channels;
            builder.y = header.sampleRate;
            builder.c = trackId;

            Nw format = new Nw(builder);
            trackOutput.a(format);
            formatSent = true;
        }

        scratch.setPosition(0);
        trackOutput.e(4, scratch);
        state = STATE_READING_FRAME;
    }

    private void readFrameRemainder(ByteBuffer2 x) {
        // frameBytesRead is already 4 here, so a header giving frameSize 417 leaves 413 bytes to
        // pass through.
        int bytesToRead = Math.min(x.bytesLeft(), frameSize - frameBytesRead);
        trackOutput.e(bytesToRead, x);

        frameBytesRead += bytesToRead;
        if (frameBytesRead < frameSize) {
            return;
        }

        // Each finished frame advances the time by one frame duration, so consecutive frames get
        // evenly spaced times.
        if (timeUs != -9223372036854775807L) {
            trackOutput.d(timeUs, 1, frameSize, 0, null);
            timeUs += frameDurationUs;
        }

        frameBytesRead = 0;
        state = STATE_FINDING_HEADER;
    }
}
