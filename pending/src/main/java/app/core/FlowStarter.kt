package app.core

/**
 * Throws ClassCastException when source is not a PendingSource.
 */
object FlowStarter {

    // Espera el resultado de la fuente y lo devuelve tal cual
    suspend fun start(source: PendingRequest): Any? =
        (source as PendingSource).await()
}
