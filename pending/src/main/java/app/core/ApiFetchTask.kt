/*
 * Fetches a page and category through the provider's default filter when mode is 0, otherwise
 * through its client.
 */
package app.core

@Throws(Exception::class)
suspend fun apiFetchTask(mode: Int, currentPage: String, currentCategory: Int): Any =
        if (mode == 0) {
            XAdultosProvider.defaultFilter.fetch(currentPage, currentCategory)
        } else {
            XAdultosProvider.client.value.fetch(currentPage, currentCategory)
        }
