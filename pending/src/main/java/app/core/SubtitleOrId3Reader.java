/*
 * Reads an elementary stream packet by packet in one of two modes fixed by the constructor. The
 * List constructor sets type 0 and copies DVB subtitle data to one output track per SubtitleInit;
 * the no-argument constructor sets type 1 and copies ID3 tags to a single metadata track. Every
 * method switches on type, and payload and output change meaning with it: a list and a track
 * array, or a 10-byte header buffer and one track. createTracks must run before consume and
 * finishPacket because it creates the tracks. Within a packet the order is startPacket, any number
 * of consume calls, then finishPacket, which commits the sample.
 */
package app.core;

import java.util.Collections;
import java.util.List;

public final class SubtitleOrId3Reader implements ElementaryStreamReader2 {
    /**
     * Bytes of the current sample sent to the output so far; finishPacket passes it as the sample
     * size.
     */
    public int bytesRead;
    public final Object payload;
    /**
     * Type 0: leading marker bytes still to check, counting 2, 1, then 0. Type 1: total tag size
     * including its header, or 0 until the header is parsed.
     */
    public int remaining;
    public boolean started;
    /**
     * -9223372036854775807L serves as the no-timestamp marker: startPacket keeps the old time when
     * given it, and finishPacket writes no sample metadata while timeUs holds it.
     */
    public long timeUs;
    public final int type;
    public Object output;

    public SubtitleOrId3Reader(List list) {
        this.type = 0;
        this.payload = list;
        // One slot per SubtitleInit, null until createTracks fills them.
        this.output = new SampleTrack[list.size()];
        this.timeUs = -9223372036854775807L;
    }

    @Override // app.core.ElementaryStreamReader2
    public final void reset() {
        switch (this.type) {
            case 0:
                this.started = false;
                this.timeUs = -9223372036854775807L;
                return;
            default:
                this.started = false;
                this.timeUs = -9223372036854775807L;
                return;
        }
    }

    @Override // app.core.ElementaryStreamReader2
    public final void consume(ByteBuffer2 byteBuffer2) {
        switch (this.type) {
            case 0:
                if (this.started) {
                    // The two leading bytes must be 0x20 and 0x00
                    if (this.remaining == 2) {
                        boolean z;
                        // An empty buffer returns with remaining unchanged, so the marker check
                        // resumes on the next consume call.
                        if (byteBuffer2.bytesLeft() == 0) {
                            z = false;
                        } else {
                            if (byteBuffer2.readUnsignedByte() != 32) {
                                this.started = false;
                            }
                            this.remaining--;
                            z = this.started;
                        }
                        if (!z) {
                            return;
                        }
                    }
                    if (this.remaining == 1) {
                        boolean z;
                        if (byteBuffer2.bytesLeft() == 0) {
                            z = false;
                        } else {
                            if (byteBuffer2.readUnsignedByte() != 0) {
                                this.started = false;
                            }
                            this.remaining--;
                            z = this.started;
                        }
                        if (!z) {
                            return;
                        }
                    }
                    // The same bytes go to every track: the position is rewound to the payload
                    // start before each track reads it. With three tracks and 40 bytes, each track
                    // gets all 40 and bytesRead grows by 40 once.
                    int position = byteBuffer2.position;
                    int length = byteBuffer2.bytesLeft();
                    for (SampleTrack track : (SampleTrack[]) this.output) {
                        byteBuffer2.setPosition(position);
                        track.sampleData(length, byteBuffer2);
                    }
                    this.bytesRead += length;
                }
                return;
            default:
                MediaUtils.checkStateNotNull((SampleTrack) this.output);
                if (this.started) {
                    int available = byteBuffer2.bytesLeft();
                    int i4 = this.bytesRead;
                    // Collect the 10-byte ID3 header first
                    if (i4 < 10) {
                        // Copies only the header bytes still missing into payload and leaves the
                        // buffer position as it is, so the same bytes are also written to the
                        // track below.
                        int min = Math.min(available, 10 - i4);
                        System.arraycopy(byteBuffer2.data, byteBuffer2.position, ((ByteBuffer2) this.payload).data, this.bytesRead, min);
                        if (this.bytesRead + min == 10) {
                            ((ByteBuffer2) this.payload).setPosition(0);
                            // The first three header bytes must match fixed values; the next three
                            // are skipped and readSynchSafeInt gives the body size, to which the
                            // 10 header bytes are added, so a body of 100 gives remaining 110.
                            if (73 == ((ByteBuffer2) this.payload).readUnsignedByte() && 68 == ((ByteBuffer2) this.payload).readUnsignedByte() && 51 == ((ByteBuffer2) this.payload).readUnsignedByte()) {
                                ((ByteBuffer2) this.payload).skipBytes(3);
                                this.remaining = ((ByteBuffer2) this.payload).readSynchSafeInt() + 10;
                            } else {
                                // A header that does not match drops the rest of the sample until
                                // the next start.
                                AsyncRunner.reportInvalidHeader();
                                this.started = false;
                                return;
                            }
                        }
                    }
                    // Writes no more than the tag still lacks; while remaining is 0 the limit is
                    // 0, so nothing is written.
                    int min2 = Math.min(available, this.remaining - this.bytesRead);
                    ((SampleTrack) this.output).sampleData(min2, byteBuffer2);
                    this.bytesRead += min2;
                }
                return;
        }
    }

    @Override // app.core.ElementaryStreamReader2
    public final void startPacket(int i, long j) {
        switch (this.type) {
            case 0:
                // Only packets with bit value 4 in the flags begin a sample; other packets leave
                // the state alone, so a type 1 tag can keep filling across packets.
                if ((i & 4) != 0) {
                    this.started = true;
                    if (j != -9223372036854775807L) {
                        this.timeUs = j;
                    }
                    this.bytesRead = 0;
                    this.remaining = 2;
                    return;
                }
                return;
            default:
                if ((i & 4) != 0) {
                    this.started = true;
                    if (j != -9223372036854775807L) {
                        this.timeUs = j;
                    }
                    // 0 leaves the tag size unknown until its header has been read.
                    this.remaining = 0;
                    this.bytesRead = 0;
                    return;
                }
                return;
        }
    }

    @Override // app.core.ElementaryStreamReader2
    public final void createTracks(ExtractorSink extractorSink, TrackIdAllocator trackIdAllocator) {
        int i = this.type;
        int i2 = 0;
        switch (i) {
            case 0:
                while (true) {
                    SampleTrack[] tracks = (SampleTrack[]) this.output;
                    if (i2 < tracks.length) {
                        SubtitleInit subtitleInit = (SubtitleInit) ((List) this.payload).get(i2);
                        // Each track gets a fresh id; ensureInitialized runs before trackId and
                        // formatId are read. The track type argument is 3 here and 5 in the ID3
                        // branch.
                        trackIdAllocator.generateNewId();
                        trackIdAllocator.ensureInitialized();
                        SampleTrack s = extractorSink.track(trackIdAllocator.trackId, 3);
                        FormatBuilder formatBuilder = new FormatBuilder();
                        trackIdAllocator.ensureInitialized();
                        formatBuilder.id = trackIdAllocator.formatId;
                        formatBuilder.sampleMimeType = "application/dvbsubs";
                        // Each subtitle format carries the init data and language of its own
                        // SubtitleInit.
                        formatBuilder.initializationData = Collections.singletonList(subtitleInit.initializationData);
                        formatBuilder.language = subtitleInit.language;
                        s.format(new TrackFormat(formatBuilder));
                        tracks[i2] = s;
                        i2++;
                    } else {
                        return;
                    }
                }
            default:
                trackIdAllocator.generateNewId();
                trackIdAllocator.ensureInitialized();
                SampleTrack s2 = extractorSink.track(trackIdAllocator.trackId, 5);
                this.output = s2;
                FormatBuilder formatBuilder2 = new FormatBuilder();
                trackIdAllocator.ensureInitialized();
                formatBuilder2.id = trackIdAllocator.formatId;
                formatBuilder2.sampleMimeType = "application/id3";
                s2.format(new TrackFormat(formatBuilder2));
                return;
        }
    }

    @Override // app.core.ElementaryStreamReader2
    public final void finishPacket() {
        switch (this.type) {
            case 0:
                if (this.started) {
                    // One sample per track, sized by what consume counted; with no timestamp the
                    // bytes were still written but no sample metadata is.
                    if (this.timeUs != -9223372036854775807L) {
                        for (SampleTrack track : (SampleTrack[]) this.output) {
                            track.sampleMetadata(this.timeUs, 1, this.bytesRead, 0, null);
                        }
                    }
                    this.started = false;
                    return;
                }
                return;
            default:
                MediaUtils.checkStateNotNull((SampleTrack) this.output);
                if (this.started) {
                    int i = this.remaining;
                    // Only a complete tag is committed: with remaining 110 and 60 bytes read,
                    // started stays true so later packets can add the other 50.
                    if (i != 0 && this.bytesRead == i) {
                        if (this.timeUs != -9223372036854775807L) {
                            ((SampleTrack) this.output).sampleMetadata(this.timeUs, 1, i, 0, null);
                        }
                        this.started = false;
                    }
                }
                return;
        }
    }

    /**
     * ID3 mode: payload buffers the 10-byte header, and output stays null until createTracks sets
     * it.
     */
    public SubtitleOrId3Reader() {
        this.type = 1;
        this.payload = new ByteBuffer2(10);
        this.timeUs = -9223372036854775807L;
    }
}
