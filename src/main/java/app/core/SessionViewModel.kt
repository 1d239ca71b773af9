package app.core

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.lanrevan.clonex.providers.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** What the providers screen shows while SessionItemsLoader checks the session and lists the providers. */
sealed class SessionItemsState {
    object Loading : SessionItemsState()
    class ItemsLoaded(val items: List<Provider>) : SessionItemsState()
    class SessionExpired(val message: String) : SessionItemsState()
    class Error(val error: Exception) : SessionItemsState()
}

/** The providers screen's state: the session is checked before the providers are listed. */
class SessionViewModel(application: Application) : AndroidViewModel(application) {
    val state = MutableStateFlow<SessionItemsState>(SessionItemsState.Loading)

    /** The provider the session is signed in to; null until one is (ProvidersLifecycleCoroutine collects it). */
    val logedProvider = MutableStateFlow<String?>(null)

    /** Lists the providers of [language] (all of them when null). */
    fun load(language: String?) {
        viewModelScope.launch { SessionItemsLoader(this@SessionViewModel, language).load() }
    }

    /** The detail shown over the providers list (an empty detailUrl shows the list). */
    val sessionFlow = MutableStateFlow(ProviderSession())

    /** The items the TV providers screen lists in its items adapter. */
    val currentItems = MutableStateFlow<List<ProviderItem>>(emptyList())
}
