/*
 * Posts a catalog request through the direct client when type is 0, otherwise through the other
 * client.
 */
package app.core

@Throws(Exception::class)
suspend fun catalogRequestTask(
        service: ClaroService,
        url: String,
        body: ByteArray,
        contentType: String,
        type: Int
    ): Any {
        val client = if (type == 0) CatalogHttpClients.directClient(false) else CatalogHttpClients.client()
        val response = CatalogLoader.postCatalog(service, url, body, contentType, client)
        // 403, 407, 408, 451 or any 5xx status throws; a 404, for example, is returned unchanged.
        if (response.code in setOf(403, 407, 408, 451) || response.code >= 500) {
            throw java.io.IOException(if (type == 0) "API de catálogo bloqueada (HTTP ${response.code})" else "Túnel de catálogo bloqueado (HTTP ${response.code})")
        }
        return response
}
