/*
 * Checks the session off the main thread, then publishes the providers that match the filter.
 * Every path emits to the view model's state, starting with Loading.
 */
package app.core

import com.lanrevan.clonex.providers.ProviderRegistry
import common.SessionFailure
import common.SessionRejected
import common.SessionValid
import common.SessionValidationTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Validates the session, then publishes the providers matching [categoryFilter] (all of them when
 * it is null) to [viewModel]'s state.
 */
internal class SessionItemsLoader(
  private val viewModel: SessionViewModel,
  private val categoryFilter: String?,
) {
  suspend fun load() {
    val vm = viewModel
    vm.state.emit(SessionItemsState.Loading)
    try {
      // The validation call runs on the IO dispatcher, and its result picks the branch below.
      when (val validation = withContext(Dispatchers.IO) {
        SessionValidationTask.run(vm.getApplication(), true)
      }) {
        SessionValid -> Unit
        is SessionRejected -> {
          // A rejection shows the reason it carries, or a default message when that reason is null
          // or blank, and no items are loaded.
          vm.state.emit(
            SessionItemsState.SessionExpired(
              validation.reason.orEmpty().ifBlank { "Tu cuenta ya no esta activa. Se cerro la sesion." },
            ),
          )
          return
        }
        SessionFailure -> {
          // The stored session is cleared before the connection error is shown.
          SessionManager.clearSession()
          vm.state.emit(
            SessionItemsState.Error(
              IllegalStateException("No se pudo validar la sesión. Verifica tu conexión e intenta nuevamente."),
            ),
          )
          return
        }
      }

      // A null filter keeps every provider; the list is in name order.
      val filtered = ProviderRegistry.providers
        .filter { categoryFilter == null || it.language == categoryFilter }
        .sortedBy { it.name }

      vm.state.emit(SessionItemsState.ItemsLoaded(filtered))
    } catch (e: Exception) {
      // An exception thrown during validation or filtering ends in the Error state instead of
      // leaving Loading on screen.
      vm.state.emit(SessionItemsState.Error(e))
    }
  }
}
