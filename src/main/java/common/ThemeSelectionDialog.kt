package common

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.core.AppLayoutSetting

/**
 * The list of the app's themes; picking one saves it (SELECTED_THEME) and the screen is rebuilt
 * with it.
 */
open class ThemeSelectionDialog(activity: Activity) : AlertDialog(activity) {
    protected val list = android.widget.ListView(activity)

    init {
        setTitle("Elige un tema")
        list.adapter = android.widget.ArrayAdapter(activity, android.R.layout.simple_list_item_1, THEMES.map { it.second })
        list.setOnItemClickListener { _, _, position, _ ->
            AppLayoutSetting.SELECTED_THEME.setValue(THEMES[position].first)
            dismiss()
            activity.recreate()
        }
        setView(list)
    }

    companion object {
        /** Stored name and shown name of each theme (the names ThemeUtils and the screens' themes know). */
        val THEMES = listOf(
            "default" to "Clásico",
            "midnight_violet" to "Violeta medianoche",
            "nero_amoled_oled" to "Negro AMOLED",
            "sunset_cinema" to "Cine al atardecer",
            "emerald_luxe" to "Esmeralda",
            "forest_night" to "Noche en el bosque",
            "crimson_noir" to "Carmesí",
            "nord_frost" to "Escarcha nórdica",
            "retro_neon" to "Neón retro",
            "steel_blue" to "Azul acero",
        )
    }
}

/** The TV screen's theme list (same list; the first entry takes the D-pad focus). */
class TvThemeSelectionDialog(activity: Activity) : ThemeSelectionDialog(activity) {
    init {
        setOnShowListener { list.requestFocus() }
    }
}
