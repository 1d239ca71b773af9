package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.lanrevan.clonex.fragments.genre.GenreMobileFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the mobile genre screen's state while the fragment is at least started.
 */
class GenreLifecycleCollector(private val fragment: GenreMobileFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.value.state
            .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
            .collect { fragment.renderState(it) }
    }
}
