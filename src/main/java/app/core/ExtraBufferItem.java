package app.core;

/** An extra-buffering option (ExtraBufferingEvent); INSTANCE is its category row. */
public interface ExtraBufferItem {
    PlayerTrackHelper INSTANCE = PlayerTrackHelper.EXTRA_BUFFERING;
}
