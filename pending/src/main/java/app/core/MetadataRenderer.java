/*
 * Reads metadata samples from its stream, decodes them, and delivers each result to the player
 * once playback reaches its time. render pulls samples into a shared input buffer and decodes them
 * with the decoder created in onStreamChanged. collectEntries flattens wrapped entries, and the
 * renderer holds at most one pending result at a time. When positionUs reaches that result's time,
 * it goes to publishMetadata, either directly or through a handler on the output looper.
 * onStreamChanged must set offsetUs before any stream time is converted.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

public final class MetadataRenderer extends RendererBase implements Handler.Callback {
    public final PlayerListener input;
    /**
     * Null when no output looper was given. In that case render calls publishMetadata directly on
     * its own thread.
     */
    public final Handler outputHandler;

    public final AppHelper decoderFactory;

    public AsyncRunner decoder;

    /**
     * One buffer serves both sample reads in render and re-decoding of wrapped entries in
     * collectEntries. Each use clears and overwrites its contents.
     */
    public final InputBuffer buffer;

    /**
     * Holds one decoded result until its presentation time. render reads no new sample while it is
     * set.
     */
    public Id3Tag pending;

    /**
     * Subsample offset from the most recent format read, copied onto each sample buffer before
     * decoding.
     */
    public long subsampleOffsetUs;

    /**
     * Offset between stream time and renderer time. -9223372036854775807L marks it as unset.
     */
    public long offsetUs;
    public boolean inputEnded;
    public boolean outputEnded;

    public MetadataRenderer(PlayerListener input, Looper outputLooper) {
        super(5);
        AppHelper decoderFactory = AppHelper.VARIANT_11;

        this.input = input;
        if (outputLooper == null) {
            this.outputHandler = null;
        } else {
            int sdkInt = DeviceInfo.SDK_INT;
            this.outputHandler = new Handler(outputLooper, this);
        }

        this.decoderFactory = decoderFactory;
        this.buffer = new InputBuffer(1);
        // Starts unset, so toRendererTime fails its check until onStreamChanged supplies an
        // offset.
        this.offsetUs = -9223372036854775807L;
    }

    // Flattens wrapped metadata entries, decoding nested ones recursively.
    public final void collectEntries(Id3Tag metadata, ArrayList<ParcelablePayload> entries) {
        // Entries whose descriptor format the factory accepts are decoded again from their own
        // bytes, and the results are flattened recursively. Other entries are appended unchanged.
        // A nested decode that returns null contributes nothing.
        int i = 0;

        while (true) {
            ParcelablePayload[] metadataEntries = metadata.entries;

            if (i >= metadataEntries.length) {
                return;
            }

            Format wrappedMetadataFormat = metadataEntries[i].getDescriptor();
            if (wrappedMetadataFormat != null && this.decoderFactory.isSampleMime(wrappedMetadataFormat)) {
                AsyncRunner metadataDecoder = this.decoderFactory.createAudioDecoder(wrappedMetadataFormat);
                byte[] wrappedMetadataBytes = metadataEntries[i].getBytes();
                wrappedMetadataBytes.getClass();

                // The buffer is cleared, sized for the bytes, filled and flipped, so the decoder
                // reads the wrapped bytes from the start.
                this.buffer.clear();
                this.buffer.ensureSpaceForWrite(wrappedMetadataBytes.length);
                this.buffer.data.put(wrappedMetadataBytes);
                this.buffer.flip();

                Id3Tag inPlaceMetadata = metadataDecoder.decode(this.buffer);
                if (inPlaceMetadata != null) {
                    this.collectEntries(inPlaceMetadata, entries);
                }
            } else {
                entries.add(metadataEntries[i]);
            }

            ++i;
        }
    }

    /**
     * Both the input time and offsetUs must be set, or checkState fails. Example: timeUs 5,000,000
     * with offsetUs 1,000,000 gives 4,000,000.
     */
    public final long toRendererTime(long timeUs) {
        boolean var4 = true;

        MediaUtils.checkState(timeUs != -9223372036854775807L);
        if (this.offsetUs == -9223372036854775807L) {
            var4 = false;
        }

        MediaUtils.checkState(var4);
        return timeUs - this.offsetUs;
    }

    /**
     * Applies every entry to a builder seeded from the player's static metadata, then rebuilds the
     * media metadata. The change event is queued only when the rebuilt value differs from the
     * current one. The raw metadata event is queued every time, and both are flushed together.
     */
    public final void publishMetadata(Id3Tag metadata) {
        PlayerListener listener = this.input;
        PlayerImpl player = listener.player;
        MetadataBuilder builder = player.staticMetadata.buildUpon();
        int i = 0;
        while (true) {
            ParcelablePayload[] entries = metadata.entries;
            if (i >= entries.length) {
                break;
            }
            entries[i].populate(builder);
            i++;
        }
        player.staticMetadata = builder.build();
        MediaInfo updated = player.buildMediaMetadata();
        boolean unchanged = updated.equals(player.mediaMetadata);
        EventQueue listeners = player.listeners;
        if (!unchanged) {
            player.mediaMetadata = updated;
            listeners.queueEvent(14, new ListenerEvent(13, listener));
        }
        listeners.queueEvent(28, new ListenerEvent(14, metadata));
        listeners.flushEvents();
    }

    @Override
    public final String getName() {
        return "MetadataRenderer";
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Only code 0, which render posts with an Id3Tag, is handled. Any other code throws.
        if (msg.what == 0) {
            this.publishMetadata((Id3Tag) msg.obj);
            return true;
        } else {
            throw new IllegalStateException();
        }
    }

    @Override
    public final boolean isEnded() {
        return this.outputEnded;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void onDisabled() {
        // With decoder and offset cleared, onStreamChanged must run again before render can decode
        // or convert times.
        this.pending = null;
        this.decoder = null;
        this.offsetUs = -9223372036854775807L;
    }

    @Override
    public final void onPositionReset(long positionUs, boolean joining) {
        // A position reset discards any waiting result and reopens input and output.
        this.pending = null;
        this.inputEnded = false;
        this.outputEnded = false;
    }

    @Override
    public final void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs) {
        // The decoder is chosen from the first format only.
        this.decoder = this.decoderFactory.createAudioDecoder(formats[0]);
        // A waiting result keeps its place on the timeline when the offset changes, because its
        // time is rebased from the old offset to the new one. Example: time 2,000 with old offset
        // 10,000 and new offset 11,000 becomes 10,000 + 2,000 − 11,000 = 1,000.
        if (this.pending != null) {
            long remainingSubsampleOffsetUs = this.pending.presentationTimeUs;
            long adjustedPresentationTimeUs = this.offsetUs + remainingSubsampleOffsetUs - offsetUs;
            if (remainingSubsampleOffsetUs != adjustedPresentationTimeUs) {
                this.pending = new Id3Tag(adjustedPresentationTimeUs, this.pending.entries);
            }
        }

        this.offsetUs = offsetUs;
    }

    @Override
    public final void render(long positionUs, long elapsedRealtimeUs) {
        // Keeps looping while results are emitted, so several results due by the same position are
        // all delivered in one call. The loop stops once the pending result is not yet due or
        // nothing could be read.
        boolean readingPending = true;
        while (readingPending) {
            if (!this.inputEnded && this.pending == null) {
                this.buffer.clear();
                this.formatHolder.clear();
                // A -4 result treats the buffer as a sample or an end flag. A -5 result only takes
                // the subsample offset from the format holder. Any other result changes nothing
                // here.
                int result = this.readSource(this.formatHolder, this.buffer, 0);
                if (result == -4) {
                    // When buffer flag 4 is set, input is marked ended and nothing is decoded.
                    if (this.buffer.getFlag(4)) {
                        this.inputEnded = true;
                    } else {
                        this.buffer.subsampleOffsetUs = this.subsampleOffsetUs;
                        this.buffer.flip();

                        AsyncRunner currentMetadataDecoder = this.decoder;
                        int sdkInt = DeviceInfo.SDK_INT;

                        Id3Tag metadata = currentMetadataDecoder.decode(this.buffer);
                        if (metadata != null) {
                            ParcelablePayload[] wrappedMetadataEntries = metadata.entries;
                            ArrayList<ParcelablePayload> metadataEntries = new ArrayList<>(wrappedMetadataEntries.length);
                            this.collectEntries(metadata, metadataEntries);
                            if (!metadataEntries.isEmpty()) {
                                ParcelablePayload[] entriesArray = new ParcelablePayload[metadataEntries.size()];
                                // If flattening yields no entries, no pending result is created
                                // and the sample is dropped.
                                this.pending = new Id3Tag(this.toRendererTime(this.buffer.timeUs), metadataEntries.toArray(entriesArray));
                            }
                        }
                    }
                } else if (result == -5) {
                    Format metadataFormat = (Format) this.formatHolder.format;
                    metadataFormat.getClass();
                    this.subsampleOffsetUs = metadataFormat.subsampleOffsetUs;
                }
            }

            // positionUs goes through the same offset as the sample time, so both sides are
            // compared in renderer time.
            boolean canEmitOutput = this.pending != null && this.pending.presentationTimeUs <= toRendererTime(positionUs);
            if (canEmitOutput) {
                Id3Tag outputMetadata = this.pending;
                if (this.outputHandler != null) {
                    Message message = this.outputHandler.obtainMessage(0, outputMetadata);
                    message.sendToTarget();
                } else {
                    this.publishMetadata(outputMetadata);
                }

                this.pending = null;
                readingPending = true;
            } else {
                readingPending = false;
            }

            // Output ends only after input has ended and the last waiting result has been
            // delivered.
            if (this.inputEnded && this.pending == null) {
                this.outputEnded = true;
            }
        }
    }

    @Override
    public final int supportsFormat(Format format) {
        if (this.decoderFactory.isSampleMime(format)) {
            // Formats the factory accepts report support 4 when cryptoType is 0 and 2 otherwise.
            // All other formats report 0.
            int formatSupport = format.cryptoType == 0 ? 4 : 2;
            return HashUtil.createCapabilities(formatSupport, 0, 0);
        } else {
            return HashUtil.createCapabilities(0, 0, 0);
        }
    }
}
