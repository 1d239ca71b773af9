package common

import androidx.lifecycle.ViewModel
import com.lanrevan.clonex.providers.Provider
import kotlinx.coroutines.flow.MutableStateFlow

/** The main screens' state: the provider they show. */
class MainViewModel : ViewModel() {
    val source = MutableStateFlow<Provider?>(null)

    /** The providers' load, as the TV main screen's observer (MainTvObserverCoroutine) collects it. */
    val flow = kotlinx.coroutines.flow.MutableSharedFlow<app.core.ActivityViewModelState>(replay = 1)

    // The phone main screen's states and what they fill (ActivityStateCollector, another version's).
    val state = kotlinx.coroutines.flow.MutableSharedFlow<app.core.MainScreenState>(replay = 1)
    var isFullQuality = false
    var isMovies = true
    val searchQuery = MutableStateFlow("")
    val listItems = MutableStateFlow<List<Any>>(emptyList())
    val results = MutableStateFlow<Pair<String, List<Any>>?>(null)
    val cards = MutableStateFlow<Pair<Int, String>?>(null)
    val trending = MutableStateFlow<List<Any>?>(null)
    val searchJobs = mutableListOf<kotlinx.coroutines.Job>()
}

object MainViewModelLoadTask {
    /** Loads the current provider into [viewModel] (run on IO by the main screens). */
    fun run(viewModel: MainViewModel) {
        viewModel.source.value = AppSettings.getCurrentSource()
    }
}
