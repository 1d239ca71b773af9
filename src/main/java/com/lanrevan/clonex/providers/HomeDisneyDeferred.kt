/*
 * Fetches live events with the email and password stored in the "Pypref" preferences and wraps
 * them as one home Category, or returns null when there are no events or anything fails.
 */
package com.lanrevan.clonex.providers

import android.content.Context

import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.extractors.DisneyExtractor
import com.lanrevan.clonex.models.Category

import io.sentry.Sentry

internal suspend fun lookupGetHomeDisneyDeferred(): Category? {
        return try {
            // TvProvider.appContext must be set first; otherwise this exception is caught below
            // and null is returned.
            val context = TvProvider.appContext ?: throw IllegalStateException("TvProvider not initialized")
            val sharedPref = context.getSharedPreferences("Pypref", Context.MODE_PRIVATE)
            // When nothing is stored, the default strings are passed to the extractor as
            // credentials.
            val disneyEmail = sharedPref.getString("email", "defaultUser") ?: "defaultUser"
            val disneyPassword = sharedPref.getString("password", "defaultPass") ?: "defaultPass"
            val disneyMovies = DisneyExtractor.fetchEvents(disneyEmail, disneyPassword)
            if (disneyMovies.isNotEmpty()) {
                // Each event is cast to AppAdapter.Item; an element of another type throws, and
                // the catch turns that into null.
                Category("Disney+ En Vivo", disneyMovies.map { it as AppAdapter.Item })
            } else null
        } catch (e: Exception) {
            Sentry.captureException(e)
            println("Error fetching Disney+ events: ${e.message}")
            e.printStackTrace()
            null
        }
}
