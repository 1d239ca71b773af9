package app.core

/** A setting of the app, kept under its own name in ThemeUtils.settingsPrefs. */
enum class AppLayoutSetting(private val defaultValue: Any?) {
    CURRENT_PROVIDER(null),
    SELECTED_THEME(null),
    ENABLE_URBAN_PROXY(false),
    APP_LAYOUT(null),
    HAS_SHOWN_LAYOUT_DIALOG(false);

    /** The stored value as text, or the default when nothing is stored. */
    fun getValue(): String? = (ThemeUtils.settingsPrefs.all[name] ?: defaultValue)?.toString()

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

    /** The stored value as it is (a Number for APP_LAYOUT), or the default. */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(): T? = (ThemeUtils.settingsPrefs.all[name] ?: defaultValue) as T?

    fun set(value: Any?) = setValue(value)

    fun setInt(value: Int) = setValue(value)
}
