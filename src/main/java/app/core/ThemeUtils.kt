package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build

object ThemeUtils {
    /** The app's settings ("com.lanrevan.clonex.preferences"), set by MyApplication at start. */
    lateinit var settingsPrefs: SharedPreferences

    /** Registers [receiver] for broadcasts from other apps too (Android 13 asks to say so). */
    @JvmStatic
    fun registerExportedReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    /** The colour overlay of the theme stored under [theme] (SELECTED_THEME); unknown names get the default one. */
    @JvmStatic
    fun getThemeResId(theme: String): Int = when (theme) {
        "midnight_violet" -> com.lanrevan.clonex.R.style.AppColors_Violet
        "nero_amoled_oled" -> com.lanrevan.clonex.R.style.AppColors_Amoled
        "sunset_cinema" -> com.lanrevan.clonex.R.style.AppColors_Sunset
        "emerald_luxe" -> com.lanrevan.clonex.R.style.AppColors_Emerald
        "forest_night" -> com.lanrevan.clonex.R.style.AppColors_Forest
        "crimson_noir" -> com.lanrevan.clonex.R.style.AppColors_Crimson
        "nord_frost" -> com.lanrevan.clonex.R.style.AppColors_Nord
        "retro_neon" -> com.lanrevan.clonex.R.style.AppColors_Neon
        "steel_blue" -> com.lanrevan.clonex.R.style.AppColors_Steel
        else -> com.lanrevan.clonex.R.style.AppColors
    }

    /** The colours of [theme], the same as its overlay in styles_screens.xml. */
    @JvmStatic
    fun getThemeColors(theme: String): ThemeColors = when (theme) {
        "midnight_violet" -> themeColors(0xFF4C1D95, 0xFF2E1065, 0xFF120B1F, 0xFFA78BFA)
        "nero_amoled_oled" -> themeColors(0xFF000000, 0xFF000000, 0xFF000000, 0xFFE5E5E5)
        "sunset_cinema" -> themeColors(0xFF9A3412, 0xFF431407, 0xFF1C0F0A, 0xFFFB923C)
        "emerald_luxe" -> themeColors(0xFF065F46, 0xFF022C22, 0xFF071A14, 0xFF34D399)
        "forest_night" -> themeColors(0xFF14532D, 0xFF052E16, 0xFF0B140E, 0xFF86EFAC)
        "crimson_noir" -> themeColors(0xFF7F1D1D, 0xFF450A0A, 0xFF140808, 0xFFF87171)
        "nord_frost" -> themeColors(0xFF3B4252, 0xFF2E3440, 0xFF242933, 0xFF88C0D0)
        "retro_neon" -> themeColors(0xFF701A75, 0xFF3B0764, 0xFF12061A, 0xFF22D3EE)
        "steel_blue" -> themeColors(0xFF1E3A5F, 0xFF0F1E33, 0xFF0E1724, 0xFF60A5FA)
        else -> themeColors(0xFF1E3A8A, 0xFF0F1E4A, 0xFF101418, 0xFFF59E0B)
    }

    private fun themeColors(primary: Long, bar: Long, background: Long, accent: Long) =
        ThemeColors(primary.toInt(), bar.toInt(), background.toInt(), accent.toInt(), 0xFFFFFFFF.toInt(), 0xB3FFFFFF.toInt())
}
