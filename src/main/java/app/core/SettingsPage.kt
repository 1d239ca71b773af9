package app.core

/**
 * The pages of the player settings panel. The settings views and ViewClickDispatcher switch on
 * the ordinal (back from a caption-style page goes to CAPTION_STYLE, from CAPTION_STYLE and
 * OPEN_SUBTITLES to SUBTITLES, from the others to MAIN), so the order is fixed.
 */
enum class SettingsPage {
    MAIN,
    QUALITY,
    AUDIO,
    SUBTITLES,
    CAPTION_STYLE,
    CAPTION_STYLE_FONT_COLOR,
    CAPTION_STYLE_TEXT_SIZE,
    CAPTION_STYLE_FONT_OPACITY,
    CAPTION_STYLE_EDGE_STYLE,
    CAPTION_STYLE_BACKGROUND_COLOR,
    CAPTION_STYLE_BACKGROUND_OPACITY,
    CAPTION_STYLE_WINDOW_COLOR,
    CAPTION_STYLE_WINDOW_OPACITY,
    OPEN_SUBTITLES,
    SPEED,
    EXTRA_BUFFERING,
    SERVERS,
}
