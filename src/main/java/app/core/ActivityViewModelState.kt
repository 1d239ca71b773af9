package app.core

import com.lanrevan.clonex.providers.Provider

/** The TV main screen's provider load, as MainTvObserverCoroutine collects it from the view model's flow. */
sealed class ActivityViewModelState {
    /** The providers are being fetched. */
    object FetchProviders : ActivityViewModelState()

    /** The providers, fetched. */
    class ResultProviders(val providers: List<Provider>) : ActivityViewModelState()

    class Error(val error: Throwable) : ActivityViewModelState()
}
