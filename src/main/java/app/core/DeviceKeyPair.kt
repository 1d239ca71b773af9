package app.core

import java.security.PrivateKey
import java.security.PublicKey

/** This device's signing key pair (Android keystore, or the stored compat pair). */
class DeviceKeyPair(@JvmField val privateKey: PrivateKey, @JvmField val publicKey: PublicKey)
