package common

import android.content.SharedPreferences
import app.core.AppLayoutSetting
import app.core.DefaultProvider
import com.lanrevan.clonex.R
import com.lanrevan.clonex.providers.Provider
import com.lanrevan.clonex.providers.ProviderRegistry
import com.lanrevan.clonex.providers.TvProvider

/** What the main screens read of the app's settings: theme, profile and the current provider. */
object AppSettings {
    /** The main screens' preferences ("com.example.clonex.preferences"), set by Main*Activity. */
    @JvmStatic
    lateinit var preferences: SharedPreferences

    private const val ACTIVE_PROFILE = "active_profile"

    /** The phone theme of [theme] (SELECTED_THEME); unknown names get the default one. */
    @JvmStatic
    fun themeStyle(theme: String): Int = when (theme) {
        "midnight_violet" -> R.style.AppTheme_Mobile_Violet
        "nero_amoled_oled" -> R.style.AppTheme_Mobile_Amoled
        "sunset_cinema" -> R.style.AppTheme_Mobile_Sunset
        "emerald_luxe" -> R.style.AppTheme_Mobile_Emerald
        "forest_night" -> R.style.AppTheme_Mobile_Forest
        "crimson_noir" -> R.style.AppTheme_Mobile_Crimson
        "nord_frost" -> R.style.AppTheme_Mobile_Nord
        "retro_neon" -> R.style.AppTheme_Mobile_Neon
        "steel_blue" -> R.style.AppTheme_Mobile_Steel
        else -> R.style.AppTheme_Mobile
    }

    @JvmStatic
    fun getActiveProfile(): String? = preferences.getString(ACTIVE_PROFILE, null)

    @JvmStatic
    fun setActiveProfile(name: String) {
        preferences.edit().putString(ACTIVE_PROFILE, name).apply()
    }

    /**
     * The provider saved as CURRENT_PROVIDER: "PPV.TO" is DefaultProvider, any other name is looked
     * up in the registry, and an unknown or missing name falls back to the live channels (TvProvider).
     */
    @JvmStatic
    fun getCurrentSource(): Provider {
        val name = AppLayoutSetting.CURRENT_PROVIDER.getValue()
        if (name == "PPV.TO") return DefaultProvider.INSTANCE
        return ProviderRegistry.providers.firstOrNull { it.name == name } ?: TvProvider
    }
}
