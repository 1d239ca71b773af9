/*
 * Parses MPEG packetized elementary stream (PES) packets from transport stream payloads and passes
 * each packet's body to the wrapped reader. consume runs a state machine. State 0 throws bytes
 * away until a payload-start flag arrives, and state 1 collects the 9-byte fixed header. State 2
 * reads the optional header fields and takes the PTS from them, and state 3 forwards body bytes
 * until the declared length is used up. createTrackOutput must run before consume, which checks
 * that the timestamp adjuster is set.
 */
package app.core;

public final class AudioElementaryReader implements ElementaryStreamReader {
    public int bytesRead;
    public TimestampAdjuster timestampAdjuster;
    public boolean hasPts;
    public boolean hasDts;
    public boolean ptsSeen;
    /**
     * Length of the optional header fields that follow the fixed header, read from its last byte;
     * state 2 consumes exactly this many bytes.
     */
    public int frameLength;
    /**
     * Body bytes the current packet still owes, or -1 when the header declared no length or one
     * that cannot fit.
     */
    public int remainingBytes;
    public boolean hasCrc;
    public long pts;
    public final ElementaryStreamReader2 reader;
    /**
     * Holds the 9 fixed header bytes in state 1, then up to 10 optional header bytes in state 2,
     * which is room for a 5-byte PTS and a 5-byte DTS.
     */
    public final BitReader headerBits;
    /**
     * Current step of the state machine, from 0 to 3.
     */
    public int state;

    public AudioElementaryReader(ElementaryStreamReader2 reader) {
        this.reader = reader;
        headerBits = new BitReader(10, new byte[10]);
        state = 0;
    }

    @Override
    public final void reset() {
        state = 0;
        bytesRead = 0;
        ptsSeen = false;
        // timestampAdjuster is kept across a reset, and clearing ptsSeen lets the next DTS reach
        // it again.
        reader.reset();
    }

    @Override
    public final void consume(int flags, ByteBuffer2 data) {
        MediaUtils.checkStateNotNull(timestampAdjuster);
        ElementaryStreamReader2 headerWriter = reader;
        // Flag bit 1 marks the start of a new packet, so whatever state the previous packet was
        // left in is closed out before a fresh header is read.
        if ((flags & 1) != 0) {
            int currentState = state;
            if (currentState != 0 && currentState != 1) {
                if (currentState != 2) {
                    if (currentState != 3) {
                        throw new IllegalStateException();
                    }
                    // A bounded packet that still owes bytes ended early and is reported. An
                    // unbounded one (-1) ends normally here, since this is the only place it can
                    // end.
                    if (remainingBytes != -1) {
                        AsyncRunner.warn();
                    }
                    headerWriter.packetFinished();
                } else {
                    // The header was cut off before the body began, so packetStarted was never
                    // called and no packetFinished is sent.
                    AsyncRunner.warn();
                }
            }
            state = 1;
            bytesRead = 0;
        }
        while (data.bytesLeft() > 0) {
            switch (state) {
                // Out of sync, so everything is dropped until the next payload-start flag.
                case 0 -> data.skipBytes(data.bytesLeft());
                case 1 -> {
                    if (readToBuffer(data, headerBits.data, 9)) {
                        int frameSyncValue;
                        BitReader bitReader = headerBits;
                        bitReader.setPosition(0);
                        // The first 24 bits must equal 1, the start code prefix. Otherwise the
                        // reader falls back to state 0.
                        if (bitReader.readBits(24) != 1) {
                            AsyncRunner.warn();
                            remainingBytes = -1;
                            frameSyncValue = 0;
                        } else {
                            bitReader.skipBits(8);
                            int packetLength = bitReader.readBits(16);
                            bitReader.skipBits(5);
                            hasCrc = bitReader.readBit();
                            bitReader.skipBits(2);
                            hasPts = bitReader.readBit();
                            hasDts = bitReader.readBit();
                            bitReader.skipBits(6);
                            frameLength = bitReader.readBits(8);
                            if (packetLength == 0) {
                                remainingBytes = -1;
                            } else {
                                // The packet length counts everything after its own field, so the
                                // 3 flag and length bytes and the optional header are taken off. A
                                // length of 200 with 5 optional bytes leaves 192 body bytes.
                                remainingBytes = packetLength - 3 - frameLength;
                                if (remainingBytes < 0) {
                                    AsyncRunner.warn();
                                    remainingBytes = -1;
                                }
                            }
                            frameSyncValue = 2;
                        }
                        state = frameSyncValue;
                        bytesRead = 0;
                    }
                }
                case 2 -> {
                    // Both calls share bytesRead. The first fills headerBits with up to 10 bytes,
                    // and the second skips the rest up to frameLength. With frameLength 14, 10
                    // bytes are kept and 4 skipped; with 5, all 5 are kept and the second call
                    // returns true at once.
                    if (readToBuffer(data, headerBits.data, Math.min(10, frameLength)) && readToBuffer(data, null, frameLength)) {
                        BitReader bitReader = headerBits;
                        bitReader.setPosition(0);
                        // Stays at this sentinel when the header carries no PTS.
                        pts = -9223372036854775807L;
                        if (hasPts) {
                            bitReader.skipBits(4);
                            // The 33-bit timestamp follows a 4-bit prefix and is split into 3, 15
                            // and 15 bits, each group followed by a marker bit.
                            long ptsValue = (long)bitReader.readBits(3) << 30L;
                            bitReader.skipBits(1);
                            ptsValue |= (long)bitReader.readBits(15) << 15L;
                            bitReader.skipBits(1);
                            ptsValue |= (long)bitReader.readBits(15);
                            bitReader.skipBits(1);
                            // The DTS is read and passed to the adjuster only for the first packet
                            // after a reset; later packets skip it.
                            if (!ptsSeen && hasDts) {
                                bitReader.skipBits(4);
                                long dtsValue = (long)bitReader.readBits(3) << 30L;
                                bitReader.skipBits(1);
                                dtsValue |= (long)bitReader.readBits(15) << 15L;
                                bitReader.skipBits(1);
                                dtsValue |= (long)bitReader.readBits(15);
                                bitReader.skipBits(1);
                                timestampAdjuster.b(dtsValue);
                                ptsSeen = true;
                            }
                            pts = timestampAdjuster.b(ptsValue);
                        }
                        flags |= hasCrc ? 4 : 0;
                        headerWriter.packetStarted(flags, pts);
                        state = 3;
                        bytesRead = 0;
                    }
                }
                case 3 -> {
                    int dataAvailable = data.bytesLeft();
                    int rawDataLeft;
                    // rawDataLeft becomes the number of available bytes past this packet's end.
                    // For an unbounded packet, no bytes count as past the end.
                    if ((rawDataLeft = remainingBytes) == -1) {
                        rawDataLeft = 0;
                    } else {
                        rawDataLeft = dataAvailable - rawDataLeft;
                    }
                    if (rawDataLeft > 0) {
                        // Caps the buffer so the body reader cannot run into the next packet. With
                        // 100 bytes owed and 150 available, the limit is set 100 bytes ahead.
                        data.setLimit(data.position + (dataAvailable -= rawDataLeft));
                    }
                    headerWriter.consume(data);
                    int remaining = remainingBytes;
                    // Once a bounded packet's count reaches zero, the packet is finished and the
                    // reader waits for the next header.
                    if (remaining != -1 && (remainingBytes = remaining - dataAvailable) == 0) {
                        headerWriter.packetFinished();
                        state = 1;
                        bytesRead = 0;
                    }
                }
                default -> throw new IllegalStateException();
            }
        }
    }

    @Override
    public final void createTrackOutput(TimestampAdjuster timestamp, ExtractorOutput publicTrackOutput, TrackIdGenerator trackIdGenerator) {
        timestampAdjuster = timestamp;
        reader.createTracks(publicTrackOutput, trackIdGenerator);
    }

    /**
     * Copies bytes into targetBuffer at offset bytesRead, or skips them when targetBuffer is null.
     * It moves at most bytesToRead - bytesRead bytes, limited by what the buffer holds, and
     * returns true once bytesRead reaches bytesToRead. A target already reached returns true
     * without reading.
     */
    public boolean readToBuffer(ByteBuffer2 buffer, byte[] targetBuffer, int bytesToRead) {
        int bytesMissing = Math.min(buffer.bytesLeft(), bytesToRead - bytesRead);
        if (bytesMissing <= 0) {
            return true;
        } else {
            if (targetBuffer == null) {
                buffer.skipBytes(bytesMissing);
            } else {
                buffer.readBytes(targetBuffer, bytesRead, bytesMissing);
            }
            bytesRead += bytesMissing;
            return bytesRead == bytesToRead;
        }
    }
}
