package app.core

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
      // Validation runs on IO with a forced refresh. Expired and Error both return early, so
      // ItemsLoaded is emitted only after Ok.
      when (val validation = withContext(Dispatchers.IO) {
        SessionValidator(vm.getApplication(), forceRefresh = true).validate()
      }) {
        SessionValidationResult.Ok -> Unit
        is SessionValidationResult.Expired -> {
          vm.state.emit(
            SessionItemsState.SessionExpired(
              validation.message.ifBlank { "Tu cuenta ya no esta activa. Se cerro la sesion." },
            ),
          )
          return
        }
        is SessionValidationResult.Error -> {
          // Only the Error branch clears the session. Expired just reports the message, or the
          // default text when the message is blank.
          SessionManager.clearSession()
          vm.state.emit(
            SessionItemsState.Error(
              IllegalStateException("No se pudo validar la sesión. Verifica tu conexión e intenta nuevamente."),
            ),
          )
          return
        }
      }

      // A null filter keeps every provider. NameComparator fixes the emitted order, and the
      // provider's logo becomes the searchQuery.
      val filtered = ContentProvider.providers()
        .filter { categoryFilter == null || it.category == categoryFilter }
        .sortedWith(NameComparator)
        .map {
          CategoryItem(
            title = it.name,
            searchQuery = it.logo,
            filterKey = it.category,
            contentProvider = it,
          )
        }

      vm.state.emit(SessionItemsState.ItemsLoaded(filtered))
    } catch (e: Exception) {
      vm.state.emit(SessionItemsState.Error(e))
    }
  }
}
