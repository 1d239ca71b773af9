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
 * Streamruby, the role variant 1 of app/core's HostExtractor: the first file: entry of the page's
 * unpacked player script is the video.
 */
class StreamrubyExtractor : Extractor() {
    override val name = "Streamruby"
    override val mainUrl = "https://streamruby.com"

    override suspend fun extract(link: String): Video = withContext(Dispatchers.IO) {
        val parsed = URL(link)
        val baseUrl = parsed.protocol + "://" + parsed.host
        val userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Safari/537.36"
        val client = NetworkClientFactory.createBuilder().callTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS).followRedirects(true).build()
        val html = client.newCall(Request.Builder().url(link).header("User-Agent", userAgent).build()).execute()
            .use { it.body?.string() } ?: throw Exception("Streamruby: Packed JS no encontrado en $link")

        val packed = Regex("(eval\\(function\\(p,a,c,k,e,d\\)[\\s\\S]*?)</script>").find(html)?.groupValues?.get(1)
            ?: throw Exception("Streamruby: Packed JS no encontrado en $link")
        val unpacked = JsUnpacker(packed).unpack() ?: throw Exception("Streamruby: JsUnpacker devolvió null")
        val file = Regex("file\\s*:\\s*[\"']([^\"']+)[\"']").find(unpacked)?.groupValues?.get(1)
            ?: throw Exception("Streamruby: No se encontró la URL de video en el JS desempaquetado")

        Video(file, mapOf("User-Agent" to userAgent, "Referer" to "$baseUrl/"))
    }
}
