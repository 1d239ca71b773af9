package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.SwitchPreference
import com.lanrevan.clonex.fragments.settings.SettingsTvFragment

object SwitchPreferenceSyncer {
    suspend fun sync(preference: SwitchPreference, fragment: SettingsTvFragment) {
        // Starts the toggle task each time the fragment reaches STARTED and cancels it when it
        // drops below.
        fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            SettingsTvToggleTask(preference, fragment).invoke(this)
        }
    }
}
