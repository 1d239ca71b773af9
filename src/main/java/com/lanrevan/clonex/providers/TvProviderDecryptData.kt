/*
 * Decrypts a Base64 string with AES in ECB mode and PKCS5 padding, using the key's UTF-8 bytes,
 * and returns the plaintext as UTF-8.
 */
package com.lanrevan.clonex.providers

import android.util.Base64

import java.util.regex.Pattern

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

suspend fun decryptData(encryptedData: String): String {
    return try {
        val key = TvProvider.getAESKey()
        val keySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")

        cipher.init(Cipher.DECRYPT_MODE, keySpec)

        // Whitespace anywhere, such as line breaks, is removed before Base64 decoding.
        val cleanedData = encryptedData.trim()
            .toString()
            .replace(Pattern.compile("\\s+").toRegex(), "")

        val decodedData = Base64.decode(cleanedData, Base64.DEFAULT)
        val decryptedBytes = cipher.doFinal(decodedData)
        String(decryptedBytes, Charsets.UTF_8)
    } catch (e: Exception) {
        // Any failure, such as a bad key length or padding, becomes a plain Exception keeping only
        // the message.
        throw Exception("AES decryption failed: ${e.message}")
    }
}
