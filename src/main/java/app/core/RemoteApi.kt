package app.core

/**
 * A remote JSON/text API at baseUrl (written from its frame, ResumeContinuation2, which calls the
 * static loadAsync with the api first).
 */
class RemoteApi(val baseUrl: String) {
    companion object {
        /** The body at the api's baseUrl + path. */
        @JvmStatic
        suspend fun loadAsync(api: RemoteApi, path: String?): String = PlainPages.text(api.baseUrl + path.orEmpty())
    }
}
