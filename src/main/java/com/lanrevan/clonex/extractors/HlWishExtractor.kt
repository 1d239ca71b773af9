package com.lanrevan.clonex.extractors

import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.utils.JsUnpacker
import com.lanrevan.clonex.utils.NetworkClientFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * HlWish, the role variant 0 of app/core's HostExtractor: the page's packed player script, once
 * unpacked, holds the stream's .m3u8 (or .txt) link and any .vtt subtitles.
 */
class HlWishExtractor : Extractor() {
    override val name = "HlWish"
    override val mainUrl = "https://hlwish.com"

    override suspend fun extract(link: String): Video = withContext(Dispatchers.IO) {
        val parsed = URL(link)
        // Port and path are dropped; this base is both Origin and Referer.
        val baseUrl = parsed.protocol + "://" + parsed.host
        val client = NetworkClientFactory.createBuilder().callTimeout(15, TimeUnit.SECONDS).followRedirects(true).build()
        val html = client.newCall(Request.Builder().url(link).header("Referer", baseUrl).build()).execute()
            .use { it.body?.string() } ?: throw Exception("Fuente de video protegida o no encontrada")

        // Without DOTALL the packed script must sit on one line.
        val packed = Regex("eval\\(function\\(p,a,c,k,e,d\\).*?split\\('\\|'\\)\\)\\)").find(html)?.value
            ?: throw Exception("Fuente de video protegida o no encontrada")
        val unpacked = JsUnpacker(packed).unpack() ?: throw Exception("Error al procesar seguridad de HlWish")
        val stream = Regex("https?://[a-zA-Z0-9.-]+\\.[a-z]{2,}(?::\\d+)?/[^\"'\\s<>]+(?:\\.m3u8|\\.txt)(?:\\?[^\"'\\s<>]+)?")
            .find(unpacked)?.value ?: throw Exception("No se pudo localizar el enlace de streaming")
        val subtitles = Regex("""\{file:["'](http[^"']+\.vtt)["'],label:["']([^"']+)["']\}""").findAll(unpacked)
            .map { Video.Subtitle(label = it.groupValues[2], url = it.groupValues[1]) }.toList()

        Video(
            source = stream.replace("\\/", "/"),
            headers = mapOf(
                "Referer" to "$baseUrl/",
                "Origin" to baseUrl,
                "User-Agent" to "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36",
                "Accept" to "*/*",
            ),
            subtitles = subtitles,
        )
    }
}
