/*
 * Reads a JPEG marker by marker and, when an APP1 segment carries XMP describing an embedded MP4
 * video, hands the rest of reading to an Mp4Reader over the trailing video bytes. read is a state
 * machine over state: 0 reads a marker, 1 its segment length, 2 the segment body, 4 positions at
 * and checks the video, 5 forwards to the MP4 reader, and 6 is finished. The image is reported as
 * a JPEG track both when a video is found and when reading ends with the image only.
 */
package app.core;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public final class MotionPhotoExtractor implements ContainerExtractor {
    public final ByteBuffer2 scratch = new ByteBuffer2(6);

    public MotionPhotoInfo motionPhotoMetadata;

    /**
     * Current read step; read handles 0, 1, 2, 4, 5 and 6, and any other value makes it throw
     * IllegalStateException.
     */
    public int state;
    public int marker;
    public int segmentLength;
    public MediaInput input;
    public CompositeHolder motionPhotoReader;

    public Mp4Reader mp4Extractor;
    /**
     * Absolute offset of the embedded video, or -1 while no usable XMP has been seen; case 0
     * checks it at the SOS marker to choose video or image-only reading.
     */
    public long mp4StartPosition = -1L;

    public MediaOutput output;

    @Override
    public final void release() {
        // Nothing to release.
    }

    /**
     * Finishes as a still image: emits the image track without metadata, ends tracks, reports an
     * unseekable map and moves to state 6 so later reads return -1.
     */
    public final void endReadingWithImageTrack() {
        outputImageTrack();
        output.endTracks();
        output.seekMap(new UnseekableMapping(-9223372036854775807L));
        state = 6;
    }

    public final void outputImageTrack(MetadataEntry... entries) {
        TrackSink trackSink = output.track(1024, 4);
        TrackFormatBuilder builder = new TrackFormatBuilder();
        builder.containerMimeType = "image/jpeg";
        builder.metadata = new MetadataList(entries);
        trackSink.format(new TrackFormat(builder));
    }

    @Override
    public final void seek(long position, long timeUs) {
        // A seek to 0 restarts marker parsing and drops the MP4 reader; other positions are passed
        // on only in state 5 and ignored in every other state.
        if (position == 0L) {
            state = 0;
            mp4Extractor = null;
        } else if (state == 5) {
            mp4Extractor.seek(position, timeUs);
        }
    }

    @Override
    public final boolean sniff(MediaInput input) throws IOException {
        SourceBuffer rb = (SourceBuffer) input;

        // Each peekFully moves the peek position forward, so the following checks read consecutive
        // bytes after the SOI marker.
        scratch.reset(2);
        rb.peekFully(scratch.data, 0, 2, false);
        if (scratch.readUnsignedShort() != 0xFFD8) {
            return false; // Missing SOI marker.
        }

        scratch.reset(2);
        rb.peekFully(scratch.data, 0, 2, false);
        marker = scratch.readUnsignedShort();

        if (marker == 0xFFE0 /* APP0 */) {
            // Skip the APP0 segment.
            scratch.reset(2);
            rb.peekFully(scratch.data, 0, 2, false);
            int payloadSize = scratch.readUnsignedShort() - 2;
            rb.advancePeekPosition(payloadSize, false);

            scratch.reset(2);
            rb.peekFully(scratch.data, 0, 2, false);
            marker = scratch.readUnsignedShort();
        }

        if (marker != 0xFFE1 /* APP1 */) {
            return false;
        }

        rb.advancePeekPosition(2, false);

        // Check for Exif header.
        scratch.reset(6);
        rb.peekFully(scratch.data, 0, 6, false);
        return scratch.readUnsignedInt() == 0x45786966 /* Exif */ && scratch.readUnsignedShort() == 0x0000;
    }

    @Override
    public final void init(MediaOutput output) {
        this.output = output;
    }

    @Override
    public final int read(MediaInput input, SeekPositionHolder seekPosition) throws IOException {
        switch (state) {
            case 0: {
                scratch.reset(2);
                ((SourceBuffer) input).readFully(scratch.data, 0, 2, false);
                marker = scratch.readUnsignedShort();
                // SOS starts the image data, so marker parsing stops here: with a known video
                // start the video is read next, otherwise reading ends with the image only.
                if (marker == 0xFFDA /* SOS */) {
                    if (mp4StartPosition != -1L) {
                        state = 4;
                    } else {
                        endReadingWithImageTrack();
                    }
                } else if ((marker < 0xFFD0 || marker > 0xFFD9) && marker != 0xFF01) {
                    // RST, SOI, EOI and TEM markers carry no segment length.
                    state = 1;
                }
                return 0;
            }
            case 1: {
                scratch.reset(2);
                ((SourceBuffer) input).readFully(scratch.data, 0, 2, false);
                // The stored length excludes the two bytes of the length field just read, so it is
                // the payload size case 2 consumes.
                segmentLength = scratch.readUnsignedShort() - 2;
                state = 2;
                return 0;
            }
            case 2: {
                if (marker == 0xFFE1 /* APP1 */) {
                    ByteBuffer2 payload = new ByteBuffer2(segmentLength);
                    SourceBuffer source = (SourceBuffer) input;
                    source.readFully(payload.data, 0, segmentLength, false);
                    // Only the first XMP that yields metadata is used; XMP that yields null leaves
                    // the field null, so later APP1 segments are still tried.
                    if (motionPhotoMetadata == null
                            && "http://ns.adobe.com/xap/1.0/".equals(payload.readNullTerminatedString())) {
                        String xmp = payload.readNullTerminatedString();
                        if (xmp != null) {
                            MotionPhotoInfo metadata = parseMotionPhotoInfo(xmp, source.streamLength);
                            motionPhotoMetadata = metadata;
                            if (metadata != null) {
                                mp4StartPosition = metadata.videoStartPosition;
                            }
                        }
                    }
                } else {
                    ((SourceBuffer) input).skipFully(segmentLength);
                }
                state = 0;
                return 0;
            }
            case 4: {
                SourceBuffer source = (SourceBuffer) input;
                // Returning 1 with seekPosition set asks the caller to reposition the input at the
                // video start and call read again.
                if (source.position != mp4StartPosition) {
                    seekPosition.position = mp4StartPosition;
                    return 1;
                }
                // If no byte is available at the video start, reading ends with the image only.
                if (!source.peekFully(scratch.data, 0, 1, true)) {
                    endReadingWithImageTrack();
                } else {
                    source.peekBufferPosition = 0;
                    if (mp4Extractor == null) {
                        mp4Extractor = new Mp4Reader();
                    }
                    // The MP4 reader sees the input through a CompositeHolder built with
                    // mp4StartPosition, which is why case 5 shifts the seek positions it returns.
                    CompositeHolder mp4Input = motionPhotoReader = new CompositeHolder(source, mp4StartPosition);
                    if (Mp4Sniffer.sniff(mp4Input, false, false)) {
                        // The image track with the XMP metadata is emitted only after the video
                        // passes the sniff; a failed sniff falls back to the image-only ending.
                        mp4Extractor.output = new CompositeHolder(mp4StartPosition, output, 9);
                        outputImageTrack(motionPhotoMetadata);
                        state = 5;
                    } else {
                        endReadingWithImageTrack();
                    }
                }
                return 0;
            }
            case 5: {
                if (motionPhotoReader == null || input != this.input) {
                    this.input = input;
                    motionPhotoReader = new CompositeHolder((SourceBuffer) input, mp4StartPosition);
                }
                int result = mp4Extractor.read(motionPhotoReader, seekPosition);
                if (result == 1) {
                    // Positions of the embedded video are relative to its start.
                    seekPosition.position += mp4StartPosition;
                }
                return result;
            }
            case 6:
                return -1;
            default:
                throw new IllegalStateException();
        }
    }

    private static MotionPhotoInfo parseMotionPhotoInfo(String xmp, long inputLength) {
        // Without a known stream length the items cannot be placed, because their offsets are
        // counted back from the end.
        if (inputLength == -1L) {
            return null;
        }
        CompositeHolder description;
        try {
            description = XmpParser.parse(xmp);
        } catch (XmlPullParserException | ContentParseException | NumberFormatException e) {
            LogUtil.warn();
            description = null;
        }
        if (description == null) {
            return null;
        }
        List items = (List) description.items;
        if (items.size() < 2) {
            return null;
        }
        long photoStartPosition = -1L;
        long photoSize = -1L;
        long videoStartPosition = -1L;
        long videoSize = -1L;
        boolean containsVideo = false;
        long position = inputLength;
        // Items are laid out back to back, ending at the end of the file.
        for (int i = items.size() - 1; i >= 0; i--) {
            MotionPhotoItem item = (MotionPhotoItem) items.get(i);
            containsVideo = "video/mp4".equals(item.mimeType) | containsVideo;
            long itemStart;
            // The first item starts at 0 and ends where the next item begins, less its padding;
            // every other item ends where the following item begins.
            if (i == 0) {
                position -= item.padding;
                itemStart = 0L;
            } else {
                itemStart = position - item.length;
            }
            long itemEnd = position;
            position = itemStart;
            // containsVideo stays set over empty items, so a zero-length video item is credited to
            // the nearest earlier item with bytes. Example: length 1000, image with padding 0 then
            // video of length 300: video start 700 size 300, image start 0 size 700.
            if (containsVideo && itemStart != itemEnd) {
                videoSize = itemEnd - itemStart;
                videoStartPosition = itemStart;
                containsVideo = false;
            }
            if (i == 0) {
                photoSize = itemEnd;
                photoStartPosition = itemStart;
            }
        }
        if (videoStartPosition == -1L || videoSize == -1L || photoStartPosition == -1L || photoSize == -1L) {
            return null;
        }
        return new MotionPhotoInfo(photoStartPosition, photoSize, description.timestamp, videoStartPosition, videoSize);
    }
}
