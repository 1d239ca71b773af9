/*
 * Collects logedProvider while the fragment is at least STARTED. Each value goes to
 * onSessionChanged, and sections reload only when the value is non-null.
 */
package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.lanrevan.clonex.fragments.providers.ProvidersMobileFragment
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun observeProviders(fragment: ProvidersMobileFragment) {
    val sessionViewModel = fragment.getSessionViewModel()
    val collector = FlowCollector<String?> { value ->
        fragment.onSessionChanged(value)
        if (value != null) {
            fragment.loadSections()
        }
    }
    sessionViewModel.logedProvider
        .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
        .collect(collector)
}
