package app.core

/** The device's wall clock in milliseconds, as signed into the device headers. */
object DeviceClock {
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()
}
