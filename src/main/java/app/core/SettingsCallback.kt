package app.core

/** What PinInputDialogFragment hands the PIN to when Aceptar is pressed. */
fun interface SettingsCallback {
    fun onPinProvided(pin: String)
}
