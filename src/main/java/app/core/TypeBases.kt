package app.core

// The bases and types that the first commit's states and interfaces name but holds nowhere; written
// from the classes that extend or return them, with only what those use.

/** A search's state: SearchingMoreState, FailedSearching and GlobalSearchSuccess. */
abstract class ItemUpdateRequest

/** A people page's state: SuccessLoading holds the page it loaded. */
abstract class UiState3

/** A categories load: CategoriesLoaded holds the categories it loaded. */
abstract class LoadingState

/** What a Provider supplies; nothing in the first commit reads a member of it. */
class Playlist

/** What an ItemPredicate tests; nothing in the first commit reads a member of it. */
class Item
