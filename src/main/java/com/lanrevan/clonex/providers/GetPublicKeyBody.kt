package com.lanrevan.clonex.providers

import okhttp3.Request

/**
     * LumixTV - Fetch public key
     */
    suspend fun TvProvider.getPublicKeyBody(): String {
        val request = Request.Builder()
            .url("https://lumixtv.es/SECURE/public_key.pem")
            .build()
        // This call blocks the calling thread. Only a null body raises an exception.
        return tvClient.newCall(request).execute().body?.string()
            ?: throw Exception("Failed to retrieve public key")
    }
