/*
 * Returns the response text of a fixed home-page URL fetched through SessionHandler.request.
 */
package app.core

internal suspend fun homePageFetchCoroutine(): String =
    SessionHandler.request("https://www.cinecalidad.am")
