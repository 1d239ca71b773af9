/*
 * Holds the device's EC secp256r1 key pair and uses it to sign device headers sent with requests.
 * keyPairLazy loads the pair from the Android Keystore, creating it there on first use, and wraps
 * any failure in CryptoAccessException. Every header method reads the pair through it.
 * loadOrCreateKeyPair instead keeps a software pair as Base64 strings in encrypted preferences and
 * generates a new one when the stored pair is missing or unreadable.
 */
package app.core

import android.content.Context
import android.security.keystore.KeyProperties
import android.util.Base64
import com.lanrevan.clonex.MyApplication
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

object DeviceKeys {
    /**
     * Kotlin's lazy caches only a successful result; if loading throws, the next access runs the
     * initializer again.
     */
    val keyPairLazy = lazy {
        try {
            loadKeyStoreKeyPair()
        } catch (e: Exception) {
            throw CryptoAccessException(e)
        }
    }

    fun loadOrCreateKeyPair(): DeviceKeyPair {
        val securePrefs: Context = MyApplication.instance
        val legacy = MediaHelpers.createEncryptedPrefs(securePrefs, "device_key_compat_secure", "device_key_compat")
        // If clearing the plain device_key_compat preferences fails, check throws
        // IllegalStateException with this message.
        check(securePrefs.getSharedPreferences("device_key_compat", Context.MODE_PRIVATE).edit().clear().commit()) {
            "No se pudo retirar la identidad compatible heredada"
        }
        val priv = legacy.getString("private_pkcs8", null)
        val pub = legacy.getString("public_x509", null)
        val factory = KeyFactory.getInstance("EC")

        return try {
            // A missing or blank string jumps to the catch, as does any Base64 or key spec error,
            // so each of these cases ends in a freshly generated pair.
            if (priv.isNullOrBlank() || pub.isNullOrBlank()) throw Exception()
            val privateKey = factory.generatePrivate(PKCS8EncodedKeySpec(Base64.decode(priv, Base64.NO_WRAP)))
            val publicKey = factory.generatePublic(X509EncodedKeySpec(Base64.decode(pub, Base64.NO_WRAP)))
            DeviceKeyPair(privateKey, publicKey)
        } catch (e: Throwable) {
            val kpg = KeyPairGenerator.getInstance("EC")
            kpg.initialize(ECGenParameterSpec("secp256r1"), SecureRandom())
            val kp = kpg.generateKeyPair()
            legacy.edit()
                .putString("private_pkcs8", Base64.encodeToString(kp.private.encoded, Base64.NO_WRAP))
                .putString("public_x509", Base64.encodeToString(kp.public.encoded, Base64.NO_WRAP))
                .commit()
            DeviceKeyPair(kp.private, kp.public)
        }
    }

    fun loadKeyStoreKeyPair(): DeviceKeyPair {
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        // A missing alias, or an entry that is not a private key entry, becomes null through as?,
        // which leads on to generation.
        val entry = keyStore.getEntry("blindaje_device_key_v1", null) as? KeyStore.PrivateKeyEntry
        if (entry != null) return DeviceKeyPair(entry.privateKey, entry.certificate.publicKey)
        KeyPairGenerator.getInstance("EC", "AndroidKeyStore").apply {
            initialize(AndroidCompatHelpers.newBlindajeKeyBuilder()
                .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
                .setDigests(KeyProperties.DIGEST_SHA256)
                .build())
        }.generateKeyPair()
        // The generated pair is read back from the store with a hard cast, which throws if no
        // private key entry exists under this alias.
        val created = keyStore.getEntry("blindaje_device_key_v1", null) as KeyStore.PrivateKeyEntry
        return DeviceKeyPair(created.privateKey, created.certificate.publicKey)
    }

    /** The pair itself, read through [keyPairLazy]. */
    val myKeys: DeviceKeyPair get() = keyPairLazy.value

    /** The signed device headers under the names the login and session callers use. */
    fun deviceHeaders(): Map<String, String> = buildDeviceHeaders()

    fun asMap(): Map<String, String> = buildDeviceHeaders()

    fun buildDeviceHeaders(): Map<String, String> {
        val ts = DeviceClock.now().toString()
        // Each call draws a fresh 16-byte random nonce, which is 22 characters once padding is
        // dropped.
        val nonceB64 = ByteArray(16).also { SecureRandom().nextBytes(it) }
            .let { Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) }
        // deviceId is the SHA-256 of the public key's X.509 encoding: 32 bytes give 43 URL-safe
        // characters.
        val deviceId = MessageDigest.getInstance("SHA-256")
            .digest(keyPairLazy.value.publicKey.encoded)
            .let { Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) }
        // Signed payload: deviceId|timestamp|nonce
        val sig = Signature.getInstance("SHA256withECDSA").run {
            initSign(keyPairLazy.value.privateKey)
            // A verifier has to rebuild these exact UTF-8 bytes, so changing the field order, the
            // separator or the encoding breaks every signature.
            update("$deviceId|$ts|$nonceB64".toByteArray(Charsets.UTF_8))
            Base64.encodeToString(sign(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        }
        return mapOf(
            "deviceID" to deviceId,
            "device_pubkey" to Base64.encodeToString(keyPairLazy.value.publicKey.encoded, Base64.NO_WRAP),
            "device_ts" to ts,
            "device_nonce" to nonceB64,
            "device_sig" to sig
        )
    }
}
