package com.lanrevan.clonex.extractors

import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.utils.NetworkClientFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.jsoup.parser.Parser

/**
 * ok.ru, the role kind 2 of app/core's SiteExtractor: the page's data-options attribute holds the
 * player's "videos" list, and the first video's URL is played.
 */
class OkruExtractor : Extractor() {
    override val name = "Okru"
    override val mainUrl = "https://ok.ru"

    override suspend fun extract(link: String): Video = withContext(Dispatchers.IO) {
        val client = NetworkClientFactory.createBuilder().retryOnConnectionFailure(true).build()
        val html = client.newCall(Request.Builder().url(link).build()).execute().use { it.body?.string() }
            ?: throw Exception("Empty ok.ru page")
        val options = Regex("""data-options\s*=\s*["']([^"']+)["']""", RegexOption.IGNORE_CASE).find(html)?.groupValues?.get(1)
            ?: throw Exception("No se encontró 'data-options' en la página de Ok.ru")
        val unescaped = Parser.unescapeEntities(options, true).replace("""\&quot;""", "\"").replace("&quot;", "\"")
        val videos = Regex("""\"videos\"\s*:\s*\[(.*?)]""", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
            .find(unescaped)?.groupValues?.get(1) ?: throw Exception("Ok.ru no publicó el campo 'videos'")
        if (videos.isBlank()) throw Exception("Ok.ru respondió sin fuentes de video")
        val first = Regex("\\{[^{}]*\"name\"\\s*:\\s*\"([^\"]+)\"[^{}]*\"url\"\\s*:\\s*\"([^\"]+)\"[^{}]*}", RegexOption.IGNORE_CASE)
            .find(videos) ?: throw Exception("No se encontraron videos válidos en el JSON de Ok.ru")
        Video(
            first.groupValues[2],
            mapOf(
                "Referer" to "https://ok.ru",
                "User-Agent" to "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/115.0.0.0 Safari/537.36",
            ),
        )
    }
}
