/*
 * Fills ClaroAndinaConfigStore from two raw assets: a plain JSON config, and an encrypted settings
 * file that is decrypted into a flat string map. CryptoHelper.initialize runs before either asset
 * is read.
 */
package app.core

import android.util.Log
import org.json.JSONObject

/**
 * Loads the ClaroAndina config and the decrypted settings map into ClaroAndinaConfigStore.
 */
object ClaroAndinaConfigLoader {

    suspend fun loadConfig(): Int {
        CryptoHelper.initialize()

        // Load ClaroAndina config
        val result = runCatching {
            ClaroAndinaConfigStore.config = JSONObject(ClaroAndinaConfigStore.loadRawAsset(ClaroAndinaConfigStore.configFile))
        }
        // A config that fails to load is only reported, but failures while reading, parsing or
        // decrypting the settings file propagate to the caller.
        LoadResults.report(result)

        // Load and decrypt the ClaroAndina settings
        val pixelJson = ClaroAndinaConfigStore.loadRawAsset(ClaroAndinaConfigStore.pixelFile)
        val encryptedData = JSONObject(pixelJson)
        val iv = encryptedData.getString("iv")
        val tag = encryptedData.getString("tag")
        val data = encryptedData.getString("data")
        val decrypted = CryptoHelper.decrypt(iv, tag, data)
        val jsonData = JSONObject(decrypted)
        val fields = mutableMapOf<String, String>()
        val iterator = jsonData.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            // getString coerces non-string values, so numbers and nested objects are kept in
            // string form.
            fields[key] = jsonData.getString(key)
        }
        ClaroAndinaConfigStore.pixelData = fields
        // Returns the result of Log.d; a missing region key is logged as null.
        return Log.d("ClaroAndinaConfig", "ClaroAndina config lista: region=${ClaroAndinaConfigStore.pixelData["region"]}")
    }
}
