package common

import androidx.lifecycle.ViewModel
import com.lanrevan.clonex.providers.Provider
import kotlinx.coroutines.flow.MutableStateFlow

/** The main screens' state: the provider they show. */
class MainViewModel : ViewModel() {
    val source = MutableStateFlow<Provider?>(null)
}

object MainViewModelLoadTask {
    /** Loads the current provider into [viewModel] (run on IO by the main screens). */
    fun run(viewModel: MainViewModel) {
        viewModel.source.value = AppSettings.getCurrentSource()
    }
}
