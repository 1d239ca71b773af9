package com.lanrevan.clonex.providers

import com.lanrevan.clonex.adapters.AppAdapter
import java.text.Normalizer

/**
 * Runs [search] for the query as typed and, while nothing is found, for its variants (without
 * accents, then lower case); returns the first results found, or an empty list.
 */
suspend fun searchWithQueryVariants(
    query: String,
    search: suspend (String) -> List<AppAdapter.Item>
): List<AppAdapter.Item> {
    val typed = query.trim()
    val plain = Normalizer.normalize(typed, Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "")
    for (variant in listOf(typed, plain, plain.lowercase()).distinct()) {
        val results = search(variant)
        if (results.isNotEmpty()) return results
    }
    return emptyList()
}
