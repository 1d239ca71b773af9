/*
 * Turns a resolved URL into a Video. The extractor matching the type name is tried first, and an
 * exception or null from it is swallowed so the URL-based lookup in TvProvider gets a chance.
 * Errors from that fallback reach the caller, as do a missing extractor and an uninitialized
 * TvProvider for netu or waaw.
 */
package com.lanrevan.clonex.providers

import android.util.Log
import com.lanrevan.clonex.extractors.DoodLaExtractor
import com.lanrevan.clonex.extractors.Extractor
import com.lanrevan.clonex.extractors.FilemoonExtractor
import com.lanrevan.clonex.extractors.HlWishExtractor
import com.lanrevan.clonex.extractors.StreamWishExtractor
import com.lanrevan.clonex.extractors.StreamtapeExtractor
import com.lanrevan.clonex.extractors.VidHideExtractor
import com.lanrevan.clonex.extractors.VoeExtractor
import com.lanrevan.clonex.extractors.WaawExtractor
import com.lanrevan.clonex.models.Video

// Tries the extractor named by the server first, then falls back to URL-based detection.
internal suspend fun resolveVideo(extractorType: String?, realUrl: String): Video {
    // Each branch builds a fresh extractor. An unmatched or null type yields null and skips
    // directly to detection, for example the null type passed for a direct server.
    val typedResult = when (extractorType) {
        "hlwish" -> runCatching { HlWishExtractor().extract(realUrl) }.getOrNull()
        "streamtape" -> runCatching { StreamtapeExtractor().extract(realUrl) }.getOrNull()
        "streamwish" -> runCatching { StreamWishExtractor().extract(realUrl) }.getOrNull()
        "filemoon" -> runCatching { FilemoonExtractor().extract(realUrl) }.getOrNull()
        "voesx" -> runCatching { VoeExtractor().extract(realUrl) }.getOrNull()
        "vidhide" -> runCatching { VidHideExtractor().extract(realUrl) }.getOrNull()
        "doodstream" -> runCatching { DoodLaExtractor().extract(realUrl) }.getOrNull()
        "netu", "waaw" -> {
            // This check sits outside runCatching, so a missing appContext throws to the caller
            // instead of falling back to detection.
            val ctx = TvProvider.appContext ?: throw IllegalStateException("TvProvider not initialized")
            runCatching { WaawExtractor(ctx).extract(realUrl) }.getOrNull()
        }
        else -> null
    }

    if (typedResult != null) return typedResult
    // The warning appears only when a named extractor was tried and gave nothing, not for null
    // types.
    if (extractorType != null) {
        Log.w("TvProvider", "executeParallelRace: typed extractor '$extractorType' failed for $realUrl, trying URL-based detection")
    }
    // The fallback is not wrapped. A missing match or an extraction error propagates, and
    // executeParallelRaceJob catches and logs it.
    val extractor: Extractor = TvProvider.getExtractorForUrl(realUrl)
        ?: throw Exception("No extractor for $realUrl")
    return extractor.extract(realUrl)
}
