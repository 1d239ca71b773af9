package app.core

import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.lanrevan.clonex.activities.main.MainTvActivity
import common.MainViewModel

// The TV main screen's members that MainTvObserverCoroutine calls.

/** The activity's own view model (the same instance its lazy holds). */
val MainTvActivity.viewModel: MainViewModel get() = ViewModelProvider(this)[MainViewModel::class.java]

fun MainTvActivity.showError(state: ActivityViewModelState.Error) {
    Toast.makeText(this, state.error.message ?: state.error.toString(), Toast.LENGTH_LONG).show()
}

/** While the providers are fetched the screen keeps what it shows. */
fun MainTvActivity.fetchProviders(state: ActivityViewModelState.FetchProviders) = Unit

/** Keeps the current provider when it is among those fetched, else the first of them. */
fun MainTvActivity.resultProviders(state: ActivityViewModelState.ResultProviders) {
    val current = viewModel.source.value
    if (current == null || state.providers.none { it.name == current.name }) {
        viewModel.source.value = state.providers.firstOrNull() ?: current
    }
}
