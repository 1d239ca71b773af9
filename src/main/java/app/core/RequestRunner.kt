/*
 * Collects linea with a KineticsSettings collector built from dataStage.
 */
package app.core

public suspend fun RequestRunner(linea: Linea, dataStage: DataStage) {
    linea.collect(KineticsSettings(1, dataStage))
}
