package app.core

/** A setting of the app, kept under its own name in ThemeUtils.settingsPrefs. */
enum class AppLayoutSetting(private val defaultValue: Any?) {
    CURRENT_PROVIDER(null),
    SELECTED_THEME(null),
    ENABLE_URBAN_PROXY(false),
    /** AppLayoutType.value of the UI the user chose (phone or TV); unset until a choice is made. */
    APP_LAYOUT(null),
    HAS_SHOWN_LAYOUT_DIALOG(false),
    /** ProxyConfig.providerCode of the proxy service chosen in the settings. */
    PROXY_PROVIDER(null),
    /** Country code of the proxy exit chosen in the settings. */
    PROXY_COUNTRY(null),
    /** Height of the video quality fixed in the player settings; unset while Auto is chosen. */
    QUALITY_HEIGHT(null),
    /** Name of the subtitle track last chosen in the player settings; unset when subtitles are off. */
    SUBTITLE_NAME(null),
    /** The subtitle style chosen in the player settings (CaptionStyleCompat's colours and edge). */
    CAPTION_STYLE_FONT_COLOR(null),
    CAPTION_STYLE_BACKGROUND_COLOR(null),
    CAPTION_STYLE_WINDOW_COLOR(null),
    CAPTION_STYLE_EDGE_TYPE(null),
    CAPTION_STYLE_EDGE_COLOR(null);

    /** The stored value as text, or the default when nothing is stored. */
    fun getValue(): String? = (ThemeUtils.settingsPrefs.all[name] ?: defaultValue)?.toString()

    /** The stored value when it is a number, else null. */
    fun get(): Number? = ThemeUtils.settingsPrefs.all[name] as? Number

    /** Stores [value] with the type it has; null removes the setting. */
    fun setValue(value: Any?) {
        val editor = ThemeUtils.settingsPrefs.edit()
        @Suppress("UNCHECKED_CAST")
        when (value) {
            null -> editor.remove(name)
            is Boolean -> editor.putBoolean(name, value)
            is Int -> editor.putInt(name, value)
            is Long -> editor.putLong(name, value)
            is Float -> editor.putFloat(name, value)
            is Set<*> -> editor.putStringSet(name, value as Set<String>)
            else -> editor.putString(name, value.toString())
        }
        editor.apply()
    }

    fun set(value: Any?) = setValue(value)

    fun setInt(value: Int) = setValue(value)
}
