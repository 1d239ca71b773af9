package app.core

import android.content.Context
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The history screen's model: what loadContinueWatching found in the providers' databases. */
class HomeRowMapper(@JvmField val appContext: Context) : ViewModel() {
    val _state = MutableStateFlow<HistoryState>(HistoryLoadingState)
    val stateFlow: StateFlow<HistoryState> = _state

    /** The running load; each return to the screen cancels it and starts another. */
    @JvmField
    var loadJob: Job? = null
}
