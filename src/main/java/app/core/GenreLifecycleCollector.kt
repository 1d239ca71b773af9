package app.core

import androidx.lifecycle.Lifecycle.State as LifecycleState
import androidx.lifecycle.flowWithLifecycle
import com.lanrevan.clonex.fragments.genre.GenreMobileFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the mobile genre screen's state while the fragment is at least started, as
 * GenreLifecycleCollector2 does for TV.
 */
class GenreLifecycleCollector(private val fragment: GenreMobileFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.value.state
            .flowWithLifecycle(fragment.lifecycle, LifecycleState.STARTED)
            .collect { fragment.renderState(it) }
    }
}
