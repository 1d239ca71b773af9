package app.core;

import com.lanrevan.clonex.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * The two rows of the extra buffering page, and the state they show: whether the main page lists
 * the row (enabled), the overrides PlayerTrackHelper reads and the buffer profiles it describes.
 */
public final class ExtraBufferingEvent implements Keyed, ExtraBufferItem {
    public static final ExtraBufferingEvent ON = new ExtraBufferingEvent(R.string.player_settings_extra_buffer_on);
    public static final ExtraBufferingEvent OFF = new ExtraBufferingEvent(R.string.player_settings_extra_buffer_off);
    public static final List<ExtraBufferingEvent> options = CollectionsKt.listOf(ON, OFF);

    public static boolean enabled = false;
    public static boolean hasOverride = false;
    public static Boolean forceOverride = null;
    public static Profile liveProfile = null;
    public static Profile vodProfile = null;
    public static Long liveDurationMs = null;

    public final int labelRes;

    private ExtraBufferingEvent(int labelRes) {
        this.labelRes = labelRes;
    }

    public boolean isSelected() {
        return (this == ON) == PlayerTrackHelper.shouldUseExtraBuffering();
    }

    /** Buffer bounds of a load control, in milliseconds. */
    public static final class Profile {
        public final int minBufferMs;
        public final int maxBufferMs;

        public Profile(int minBufferMs, int maxBufferMs) {
            this.minBufferMs = minBufferMs;
            this.maxBufferMs = maxBufferMs;
        }
    }
}
