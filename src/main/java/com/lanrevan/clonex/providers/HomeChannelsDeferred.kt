/*
 * Loads live-TV categories for the home screen. It posts the encrypted credential payload,
 * decrypts the reply into a JSON array of categories, and turns each category's "samples" into
 * channel entries whose ids are prefixed "tv-". The full channel list of each category goes into
 * TvProvider's all-channels cache keyed by category name, while the returned Category holds at
 * most 24. Failures are caught per channel, per category and for the whole request, so bad entries
 * are skipped and a total failure returns an empty list.
 */
package com.lanrevan.clonex.providers

import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.models.Movie

import io.sentry.Sentry

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray

internal suspend fun lookupGetHomeChannelsDeferred(): List<Category> {
    val homeLists = mutableListOf<Category>()
    try {
        val (encryptedData, _) = TvProvider.getCredentialsAndPrepareRequests()
        val postBody = encryptedData.toRequestBody("application/json".toMediaType())

        val request = Request.Builder()
            .url("https://lumixtv.es/canales/STIX_V2/app.php")
            .post(postBody)
            .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64)")
            .build()

        // execute() blocks the calling thread; lookupGetHome runs this on Dispatchers.IO.
        val response = TvProvider.getTvClient().newCall(request).execute()
        val body = response.body ?: throw Exception("No se pudo obtener el contenido encriptado")
        val encryptedResponse = body.string()

        // The body has already been read in full by string(), so closing it here loses nothing.
        body.close()

        val decryptedResponse = TvProvider.decryptData(encryptedResponse)
        val categoriesArray = JSONArray(decryptedResponse)

        println("Total categories received: ${categoriesArray.length()} - Processing ALL categories")

        for (j in 0 until categoriesArray.length()) {
            try {
                val categoryObj = categoriesArray.getJSONObject(j)
                val categoryName = categoryObj.getString("name")
                val samplesArray = categoryObj.getJSONArray("samples")

                // The sequence is lazy, so this mapping actually runs at toList below, inside the
                // inner try.
                val channelsSeq = (0 until samplesArray.length()).asSequence().mapNotNull { i ->
                    try {
                        val channelObj = samplesArray.getJSONObject(i)
                        // Samples without "id" or "name" are skipped; a non-numeric id makes
                        // getInt throw, and the catch below drops that sample too.
                        if (channelObj.has("id") && channelObj.has("name")) {
                            val channelId = "tv-" + channelObj.getInt("id")
                            val channelName = channelObj.getString("name")
                            val channelLogo = channelObj.optString("logo", "")

                            Movie(
                                id = channelId,
                                title = channelName,
                                overview = "",
                                released = null,
                                runtime = null,
                                rating = null,
                                poster = channelLogo,
                                banner = null,
                                extra = emptyMap()
                            )
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                }

                try {
                    val channels = channelsSeq.toList()
                    // A category with no usable channels is left out of both the cache and the
                    // result.
                    if (channels.isNotEmpty()) {
                        // The cache keeps every channel; the home row shows at most 24
                        TvProvider.getAllChannelsCache()[categoryName] = channels
                        // Example: 30 channels puts all 30 in the cache, while the row gets the
                        // first 24 and loadedItemCount becomes 24.
                        val limitedSeq = if (channels.size > 24) {
                            channels.take(24).asSequence()
                        } else {
                            channels.asSequence()
                        }
                        val category = Category(categoryName, limitedSeq.toList())
                        category.loadedItemCount = limitedSeq.toList().size
                        homeLists.add(category)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    } catch (e: Exception) {
        // Only failures before the loop reach here (request, decryption, top-level parse), so the
        // returned list is empty in that case.
        Sentry.captureException(e)
        println("Error in getHome (TV channels): ${e.message}")
        e.printStackTrace()
    }
    return homeLists
}
