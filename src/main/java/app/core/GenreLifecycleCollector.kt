package app.core

import androidx.lifecycle.whenStarted
import com.lanrevan.clonex.fragments.genre.GenreMobileFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the mobile genre screen's state while the fragment is at least started.
 */
class GenreLifecycleCollector(private val fragment: GenreMobileFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.lifecycle.whenStarted {
            fragment.viewModel.value.state.collect { fragment.renderState(it) }
        }
    }
}
