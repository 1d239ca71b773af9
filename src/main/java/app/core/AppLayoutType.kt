package app.core

/** The UI the app shows: the phone screens or the TV (leanback) screens; [value] is what the setting stores. */
enum class AppLayoutType(@JvmField val value: Int) {
    MOBILE(0),
    TV(1),
}
