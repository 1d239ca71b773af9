package app.core

import androidx.lifecycle.Lifecycle.State as LifecycleState
import androidx.lifecycle.flowWithLifecycle
import com.lanrevan.clonex.fragments.genre.GenreTvFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the genre screen's state while the fragment is at least started.
 */
class GenreLifecycleCollector2(private val fragment: GenreTvFragment) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Collection runs only while the fragment is at least STARTED and resumes when it returns
     * there.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.value.state
            .flowWithLifecycle(fragment.lifecycle, LifecycleState.STARTED)
            .collect { fragment.renderState(it) }
    }
}
