package app.core

/** The colours of one of the app's themes, as the screens paint their bars, headers and texts. */
class ThemeColors(
    @JvmField val primary: Int,
    @JvmField val barColor: Int,
    @JvmField val background: Int,
    @JvmField val accent: Int,
    @JvmField val foreground: Int,
    @JvmField val text: Int,
) {
    /** The swatch shown beside the theme's name in the theme list. */
    @JvmField val previewColor: Int = primary
}
