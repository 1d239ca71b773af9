/*
 * Wraps a playback period so that positions outside it run ahead of the wrapped period's positions
 * by a fixed offset. Each position passed in has the offset subtracted before it reaches the
 * wrapped period, and each position returned has it added back. The exceptions are special values,
 * which are passed through unchanged. Streams handed out are wrappers around the wrapped period's
 * streams. The wrapper also stands in as the wrapped period's callback, so that preparation and
 * loading events reach the outer callback naming this wrapper.
 */
package app.core;

/**
 * Wrapper for a {@link PlaybackPeriod} whose timestamps are shifted by an offset.
 */
public final class OffsetMediaPeriod implements PlaybackPeriod, PlaybackPeriodCallback {

  public final PlaybackPeriod mediaPeriod;
  /**
   * Outer time minus this value gives the wrapped period's time. For example, with 1,000,000, an
   * outer position of 5,000,000 becomes 4,000,000 inside.
   */
  public final long offsetUs;

  /**
   * Receives events that are forwarded from the wrapped period; it is only set by prepare.
   */
  public PlaybackPeriodCallback callback;

  public OffsetMediaPeriod(PlaybackPeriod mediaPeriod, long offsetUs) {
    this.mediaPeriod = mediaPeriod;
    this.offsetUs = offsetUs;
  }

  // PlaybackPeriod implementation.

  @Override
  public void prepare(PlaybackPeriodCallback callback, long positionUs) {
    // Stored before the wrapped period is prepared, because the wrapped period reports onPrepared
    // to this wrapper, and the wrapper then calls this field.
    this.callback = callback;
    mediaPeriod.prepare(/* callback= */ this, positionUs - offsetUs);
  }

  @Override
  public void maybeThrowPrepareError() {
    mediaPeriod.maybeThrowPrepareError();
  }

  @Override
  public TrackGroupList getTrackGroups() {
    return mediaPeriod.getTrackGroups();
  }

  @Override
  public long selectTracks(
      StreamSelection[] selections,
      boolean[] mayRetainStreamFlags,
      PeriodStream[] streams,
      boolean[] streamResetFlags,
      long positionUs) {
    // Unwrap the offset streams before handing them to the wrapped period.
    PeriodStream[] childStreams = new PeriodStream[streams.length];
    // Every non-null entry must be an OffsetPeriodStream, or the cast throws ClassCastException.
    for (int i = 0; i < streams.length; i++) {
      OffsetPeriodStream wrapper = (OffsetPeriodStream) streams[i];
      childStreams[i] = wrapper != null ? wrapper.childStream : null;
    }
    long selectTracksPositionUs =
        mediaPeriod.selectTracks(
            selections, mayRetainStreamFlags, childStreams, streamResetFlags, positionUs - offsetUs);
    // Re-wraps the streams the wrapped period chose. An existing wrapper is kept when it still
    // holds the same child stream, and a new wrapper is made only for a changed or new child; a
    // null child clears the slot.
    for (int i = 0; i < streams.length; i++) {
      PeriodStream childStream = childStreams[i];
      if (childStream == null) {
        streams[i] = null;
      } else {
        PeriodStream stream = streams[i];
        if (stream == null || ((OffsetPeriodStream) stream).childStream != childStream) {
          streams[i] = new OffsetPeriodStream(childStream, offsetUs);
        }
      }
    }
    // Converts the wrapped period's position back to outer time. For example, a child result of
    // 4,000,000 with an offset of 1,000,000 returns 5,000,000.
    return selectTracksPositionUs + offsetUs;
  }

  @Override
  public void discardBuffer(long positionUs, boolean toKeyframe) {
    mediaPeriod.discardBuffer(positionUs - offsetUs, toKeyframe);
  }

  @Override
  public long readDiscontinuity() {
    long discontinuityUs = mediaPeriod.readDiscontinuity();
    // This special value is returned as is; only real positions are shifted.
    return discontinuityUs == -9223372036854775807L
        ? -9223372036854775807L
        : discontinuityUs + offsetUs;
  }

  @Override
  public long getBufferedPositionUs() {
    long bufferedPositionUs = mediaPeriod.getBufferedPositionUs();
    // Long.MIN_VALUE is kept unshifted, so adding the offset cannot turn it into an
    // ordinary-looking position.
    return bufferedPositionUs == Long.MIN_VALUE
        ? Long.MIN_VALUE
        : bufferedPositionUs + offsetUs;
  }

  @Override
  public long seekToUs(long positionUs) {
    // Both directions are converted: the request is taken into the wrapped period's time, and the
    // position it actually reached is taken back out.
    return mediaPeriod.seekToUs(positionUs - offsetUs) + offsetUs;
  }

  @Override
  public long getAdjustedSeekPositionUs(long positionUs, SeekSettings parameters) {
    return mediaPeriod.getAdjustedSeekPositionUs(positionUs - offsetUs, parameters) + offsetUs;
  }

  @Override
  public long getNextLoadPositionUs() {
    long nextLoadPositionUs = mediaPeriod.getNextLoadPositionUs();
    return nextLoadPositionUs == Long.MIN_VALUE
        ? Long.MIN_VALUE
        : nextLoadPositionUs + offsetUs;
  }

  @Override
  public boolean continueLoading(long positionUs) {
    return mediaPeriod.continueLoading(positionUs - offsetUs);
  }

  @Override
  public void reevaluateBuffer(long positionUs) {
    mediaPeriod.reevaluateBuffer(positionUs - offsetUs);
  }

  @Override
  public boolean isLoading() {
    return mediaPeriod.isLoading();
  }

  // PlaybackPeriodCallback implementation.

  @Override
  public void onPrepared(PlaybackPeriod mediaPeriod) {
    // Reports this wrapper rather than the inner period, so the outer callback only ever sees the
    // object it prepared.
    callback.onPrepared(/* mediaPeriod= */ this);
  }

  @Override
  public void onContinueLoadingRequested(LoadingSource source) {
    // Reports this wrapper as the source for the same reason.
    callback.onContinueLoadingRequested(/* source= */ this);
  }
}
