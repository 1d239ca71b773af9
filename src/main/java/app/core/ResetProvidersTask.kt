package app.core

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.preference.MultiSelectListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.lanrevan.clonex.R

/**
 * The reset that DiagnosticsActionHandler confirms: forgets the providers chosen as visible, so
 * every provider shows again, rebuilds the row and says so.
 */
class ResetProvidersTask(
    private val preference: Preference,
    private val providers: List<*>,
    private val fragment: Fragment,
) : () -> Unit {
    override fun invoke() {
        // commit() writes synchronously, so the key is gone before the row is rebuilt.
        PreferenceManager.getDefaultSharedPreferences(fragment.requireContext()).edit()
            .remove(VISIBLE_PROVIDERS).commit()
        updateProvidersPreference(preference, providers)
        Toast.makeText(fragment.requireContext(), R.string.settings_reset_providers_done, Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val VISIBLE_PROVIDERS = "VISIBLE_PROVIDERS"

        /** Lists [providers] on the row, all of them chosen. */
        @JvmStatic
        fun updateProvidersPreference(preference: Preference, providers: List<*>) {
            val names = providers.map { (it as? com.lanrevan.clonex.providers.Provider)?.name ?: it.toString() }
            if (preference is MultiSelectListPreference) {
                preference.entries = names.toTypedArray()
                preference.entryValues = names.toTypedArray()
                preference.values = names.toSet()
            }
            preference.summary = names.joinToString(", ")
        }
    }
}
