package app.core

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

object AndroidCompatHelpers {
    /** Keystore spec of the device signing key (alias read back by DeviceKeys.loadKeyStoreKeyPair). */
    @JvmStatic
    fun newBlindajeKeyBuilder(): KeyGenParameterSpec.Builder =
        KeyGenParameterSpec.Builder(
            "blindaje_device_key_v1",
            KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
        )
}
