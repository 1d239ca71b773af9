package app.core

// Carga la página principal de PelisPlus.
suspend fun loadPelisPlusPage(): Any {
    // Loads the PelisPlus site root through ContinuationOwner.
    return ContinuationOwner.load("https://pelisplus.to")
}
