package app.core

import androidx.lifecycle.whenStarted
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
        fragment.lifecycle.whenStarted {
            fragment.viewModel.value.state.collect { fragment.renderState(it) }
        }
    }
}
