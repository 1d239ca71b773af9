package common

import androidx.lifecycle.ViewModel
import com.lanrevan.clonex.providers.Provider
import kotlinx.coroutines.flow.MutableStateFlow

/** The main screens' state: the provider they show. */
class MainViewModel : ViewModel() {
    val source = MutableStateFlow<Provider?>(null)

    /** The providers' load, as the TV main screen's observer (MainTvObserverCoroutine) collects it. */
    val flow = kotlinx.coroutines.flow.MutableSharedFlow<app.core.ActivityViewModelState>(replay = 1)
}

object MainViewModelLoadTask {
    /** Loads the current provider into [viewModel] (run on IO by the main screens). */
    fun run(viewModel: MainViewModel) {
        viewModel.source.value = AppSettings.getCurrentSource()
    }
}
