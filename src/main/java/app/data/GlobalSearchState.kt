package app.data

/** A search's state (LoadSourcesCoroutine's name for it). */
typealias GlobalSearchState = app.core.ItemUpdateRequest
