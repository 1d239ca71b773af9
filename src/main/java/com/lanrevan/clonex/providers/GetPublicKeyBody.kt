package com.lanrevan.clonex.providers

import okhttp3.Request

/**
     * LumixTV - Fetch public key
     */
    suspend fun TvProvider.getPublicKeyBody(): String {
        val request = Request.Builder()
            .url("https://lumixtv.es/SECURE/public_key.pem")
            .build()
        // This call blocks the calling thread. A non-success status or a null body raises an exception.
        return tvClient.newCall(request).execute().use { if (it.isSuccessful) it.body?.string() else null }
            ?: throw Exception("Failed to retrieve public key")
    }
