package app.core

import com.google.android.exoplayer2.ui.CaptionStyleCompat

/** The subtitle style the player settings stored, over NavItems.defaultStyle. */
object PlayerConfig {
    @JvmStatic
    fun getCaptionStyle(): CaptionStyleCompat {
        val default = NavItems.defaultStyle
        return CaptionStyleCompat(
            AppLayoutSetting.CAPTION_STYLE_FONT_COLOR.get()?.toInt() ?: default.foregroundColor,
            AppLayoutSetting.CAPTION_STYLE_BACKGROUND_COLOR.get()?.toInt() ?: default.backgroundColor,
            AppLayoutSetting.CAPTION_STYLE_WINDOW_COLOR.get()?.toInt() ?: default.windowColor,
            AppLayoutSetting.CAPTION_STYLE_EDGE_TYPE.get()?.toInt() ?: default.edgeType,
            AppLayoutSetting.CAPTION_STYLE_EDGE_COLOR.get()?.toInt() ?: default.edgeColor,
            null,
        )
    }
}
