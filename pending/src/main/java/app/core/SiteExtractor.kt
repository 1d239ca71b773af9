/*
 * Resolves a page or embed URL into a playable VideoSource, meaning a stream URL plus the request
 * headers to send with it, for one of three hosts chosen by the constructor's kind. The kind
 * decides two things: the shared client built at construction and the branch that extract takes.
 * Kinds 0 and 1 get a plain HTTP client and build their requests by hand, while kind 2 gets a
 * typed API created over a pooled client. Each branch either returns a source or throws an
 * Exception naming the step that failed.
 */
package app.core

import java.io.StringReader
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import org.json.JSONObject

// SiteExtractor maneja tres páginas: Moflix, Goodstream y Okru. Cada una tiene su propio proceso.
class SiteExtractor(val kind: Int) : Extractor2() {

    /**
     * Built once per instance, and its runtime type depends on kind. Kind 1 gets an HTTP client
     * with 30-second read and connect timeouts, kind 2 gets the created OkRuApi service, and every
     * other kind gets an HTTP client with a 15-second read and 5-second connect timeout. extract
     * casts it back to the type its branch expects.
     */
    val client: Any = when (kind) {
        1 -> {
            val b = ProxyManager.newClientBuilder()
            b.interceptors.add(Interceptors.application)
            b.networkInterceptors.add(Interceptors.network)
            val r = MediaHelpers.retryInterceptor
            CollectionHelpers.addProviderFilter(b.interceptors, ProviderFilter.applicationFilters)
            CollectionHelpers.addProviderFilter(b.networkInterceptors, ProviderFilter.networkFilters)
            // The retry interceptor is appended after the provider filters, so it comes last in
            // both the application and network lists.
            b.interceptors.add(r)
            b.networkInterceptors.add(r)
            b.readTimeout(30, TimeUnit.SECONDS)
            b.connectTimeout(30, TimeUnit.SECONDS)
            DnsProviders.applyDns(b)
            HttpClient2(b)
        }
        2 -> {
            val b = MediaHelpers.createBaseClient()
            b.retryOnFailure = true
            b.interceptors.add(ResponseBuffer(9))
            val h = HttpClient2(b)
            val ret = MediaHelpers.createPooledClient()
            ret.setBaseUrl("https://ok.ru")
            val s = ConverterFactory2(1)
            ret.converterFactories.add(s)
            ret.client = h
            // Unlike the other kinds, the stored value is the API proxy rather than an HTTP
            // client.
            ret.build().create(OkRuApi::class.java)
        }
        else -> {
            val b = ProxyManager.newClientBuilder()
            b.interceptors.add(Interceptors.application)
            b.networkInterceptors.add(Interceptors.network)
            val r = MediaHelpers.retryInterceptor
            CollectionHelpers.addProviderFilter(b.interceptors, ProviderFilter.applicationFilters)
            CollectionHelpers.addProviderFilter(b.networkInterceptors, ProviderFilter.networkFilters)
            b.interceptors.add(r)
            b.networkInterceptors.add(r)
            b.readTimeout(15, TimeUnit.SECONDS)
            b.connectTimeout(5, TimeUnit.SECONDS)
            DnsProviders.applyDns(b)
            HttpClient2(b)
        }
    }

    /**
     * Any kind other than 0 or 1 gets the third name, the same fallback that getBaseUrl uses.
     */
    override fun getDisplayName(): String {
        return when (kind) {
            0 -> "Moflix"
            1 -> "Goodstream"
            else -> "Okru"
        }
    }

    override fun getBaseUrl(): String {
        return when (kind) {
            0 -> "https://moflix-stream.xyz"
            1 -> "https://goodstream.one/"
            else -> "https://ok.ru"
        }
    }

    override suspend fun extract(url: String): VideoSource {
        return when (kind) {
            0 -> {
                // Within kind 0, links on the OK.ru domain are resolved through OK.ru's metadata
                // endpoint instead of the kind 0 site's API.
                if (url.contains("ok.ru")) {
                    // Enlaces de OK.ru: metadatos por la API de OK.ru
                    val videoId = MediaHelpers.findMatch(
                        Pattern.compile("(?:\\/\\/|\\.)(ok\\.ru|odnoklassniki\\.ru)\\/(?:videoembed|video)\\/(\\d+)").matcher(url),
                        0, url
                    ) ?: throw Exception("Invalid OK.ru URL format")
                    // Group 2 of the pattern is the numeric video id. Group 1 only records which
                    // of the two domains matched.
                    val postData = "cmd=videoPlayerMetadata&mid=" + videoId.groups[2]
                    val req = EpisodeRepository().apply {
                        setUrl("https://www.ok.ru/dk")
                        setMethod("POST", RequestPayload.create(postData, ContentType.parse("application/x-www-form-urlencoded")))
                        setHeader("User-Agent", "Mozilla/5.0 (Linux; Android 10.1.2) MXPlayer")
                        setHeader("Referer", "https://www.ok.ru")
                    }.buildRequest()

                    // For kind 0 this is the default client, with a 15-second read and 5-second
                    // connect timeout.
                    val resp = (client as HttpClient2).newCall(req).execute()
                    val body = resp.body ?: throw Exception("Empty response from OK.ru metadata endpoint")
                    val json = JSONObject(body.string())
                    val videos = json.optJSONArray("videos") ?: throw Exception("No videos array found in OK.ru response")
                    if (videos.length() == 0) throw Exception("No video links found in OK.ru response")
                    // The last entry of the videos array is used. An empty url string is treated
                    // the same as a missing one.
                    val url = videos.getJSONObject(videos.length() - 1).optString("url").takeIf { it.isNotEmpty() } ?: throw Exception("No URL found in OK.ru video metadata")
                    val parts = url.split("?")
                    // Inserts a path segment before the query. For example, "a/b?c=1" becomes
                    // "a/b/ok.mp4?c=1". With more than one '?', only the text up to the second one
                    // is kept.
                    val finalUrl = if (parts.size > 1) "${parts[0]}/ok.mp4?${parts[1]}" else "${parts[0]}/ok.mp4"
                    VideoSource(finalUrl, mapOf("Referer" to "https://www.ok.ru/"))
                } else {
                    // API de Moflix
                    val moflixApi = ItemDao(12).apply {
                        // A fresh client is built on every call here. It has the same interceptors
                        // as the shared one but no explicit timeouts or DNS setup.
                        val b = ProxyManager.newClientBuilder()
                        b.interceptors.add(Interceptors.application)
                        b.networkInterceptors.add(Interceptors.network)
                        val r = MediaHelpers.retryInterceptor
                        CollectionHelpers.addProviderFilter(b.interceptors, ProviderFilter.applicationFilters)
                        CollectionHelpers.addProviderFilter(b.networkInterceptors, ProviderFilter.networkFilters)
                        b.interceptors.add(r)
                        b.networkInterceptors.add(r)
                        client = HttpClient2(b)
                        setBaseUrl("https://moflix-stream.xyz")
                        converterFactories.add(ConverterFactory2(1))
                        converterFactories.add(JsonConverterFactory.create())
                    }.build().create(MoflixApi::class.java)
                    val page = moflixApi.fetchPage(url, "https://moflix-stream.xyz")
                    // La respuesta de Moflix no se convierte en fuente: siempre termina en error
                    ResultGuard.check(page)
                    throw NullPointerException()
                }
            }
            1 -> {
                val req = EpisodeRepository().apply {
                    setUrl(url)
                    setHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.124 Safari/537.36")
                    setHeader("Referer", "https://www.cinecalidad.ec/")
                }.buildRequest()

                // For kind 1 the shared client has 30-second read and connect timeouts.
                val resp = (client as HttpClient2).newCall(req).execute()
                val htmlContent = resp.body?.string() ?: throw IllegalStateException("Failed to fetch Goodstream HTML")

                // Group 1 captures an http or https URL from a sources array holding exactly one
                // object with a file key. Quotes around the URL are optional. A page whose array
                // holds more than one entry does not match.
                val regex = Pattern.compile("""sources:\s*\[\s*\{\s*file:\s*["']?(https?://[^"']+)["']?\s*\}\s*\]""")
                val m = regex.matcher(htmlContent)
                // This is null when the pattern is absent, which then throws at the url argument
                // below.
                val hlsUrl = MediaHelpers.findMatch(m, 0, htmlContent)?.groups?.get(1)

                VideoSource(
                    url = hlsUrl ?: throw IllegalStateException("No HLS URL found in Goodstream HTML"),
                    headers = mapOf("User-Agent" to "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.124 Safari/537.36", "Referer" to "https://goodstream.one/"),
                    subtitles = emptyList()
                )
            }
            else -> { // OKRU
                val okApi = (client as OkRuApi).fetchPage(url)

                // Group 1 is the attribute value up to the first quote of either kind. It
                // therefore assumes the JSON inside is entity-encoded rather than holding raw
                // quotes.
                val regex = Pattern.compile("""data-options\s*=\s*[\"']([^\"']+)[\"']""", RegexFlags.normalize(Pattern.CASE_INSENSITIVE))
                // The page is searched as serialized text rather than through its element tree.
                val dataOptionsHtml = okApi.outerHtml()
                val dataOptionsStr = MediaHelpers.findMatch(regex.matcher(dataOptionsHtml), 0, dataOptionsHtml)?.groups?.get(1)

                if (dataOptionsStr != null) {
                    // Decodifica las entidades HTML del atributo data-options
                    val parser = MarkupParser(HtmlDocumentBuilder())
                    val reader = StringReader(dataOptionsStr)
                    val documentBuilder = parser.builder as DocumentBuilder
                    documentBuilder.begin(reader, "", parser)
                    val tokenizer = EntityTokenizer(documentBuilder)
                    val builder = BuilderPool.borrow()
                    // Copies text up to each '&' and then tries to decode a character reference
                    // there. For example, "a&quot;b" becomes a"b. The loop ends once the
                    // tokenizer's input is exhausted.
                    while (true) {
                        val input = tokenizer.input
                        if (input.isEmpty()) break
                        builder.append(input.consumeTo('&'))
                        if (input.matches('&')) {
                            input.advance()
                            val codePoints = tokenizer.consumeCharacterReference(null, true)
                            if (codePoints != null && codePoints.isNotEmpty()) {
                                builder.appendCodePoint(codePoints[0])
                                // Some named references expand to two code points, so the second
                                // one is appended as well.
                                if (codePoints.size == 2) builder.appendCodePoint(codePoints[1])
                                continue
                            }
                            // An unrecognized reference keeps its literal ampersand, and the text
                            // after it is copied on the next pass.
                            builder.append('&')
                        }
                    }
                    // Any &quot; left after decoding, including a backslash-escaped one, is turned
                    // into a plain quote.
                    val unescapedHtml = BuilderPool.release(builder)
                        .replace("""\&quot;""", "\"")
                        .replace("&quot;", "\"")

                    // Busca la lista de videos embebida en data-options
                    val videoRegex = Pattern.compile("""\"videos\"\s*:\s*\[(.*?)]""", RegexFlags.normalize(setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL).fold(0) { acc, flag -> acc or flag.value }))

                    // The lazy match stops at the first ']' after the opening bracket, so group 1
                    // is the array's contents only if no ']' occurs inside them.
                    val jsonResponse = MediaHelpers.findMatch(videoRegex.matcher(unescapedHtml), 0, unescapedHtml)?.groups?.get(1)

                    if (jsonResponse != null) {
                        // An empty array, such as "videos":[], yields an empty capture and fails
                        // here rather than at the match step below.
                        if (jsonResponse.isBlank()) throw Exception("Ok.ru respondió sin fuentes de video")

                        // Matches only objects without nested braces in which "name" appears
                        // before "url". Each match becomes a (name, url) pair.
                        val allMatches = Regex(
                            "\\{[^{}]*\\\"name\\\"\\s*:\\s*\\\"([^\\\"]+)\\\"[^{}]*\\\"url\\\"\\s*:\\s*\\\"([^\\\"]+)\\\"[^{}]*}",
                            RegexOption.IGNORE_CASE
                        ).findAll(jsonResponse).map {
                            it.groupValues[1] to it.groupValues[2]
                        }.filterNotNull().toList()

                        if (allMatches.isEmpty()) throw Exception("No se encontraron videos válidos en el JSON de Ok.ru")

                        // The first object in document order is used, and its name is ignored.
                        val finalUrl = allMatches.first().second

                        val headers = mapOf(
                            "Referer" to "https://ok.ru",
                            "User-Agent" to "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/115.0.0.0 Safari/537.36"
                        )
                        VideoSource(url = finalUrl, headers = headers)
                    } else {
                        // Reached when data-options was found but contained no "videos" array.
                        throw Exception("Ok.ru no publicó el campo 'videos'")
                    }
                } else {
                    // Reached when the fetched page had no data-options attribute.
                    throw Exception("No se encontró 'data-options' en la página de Ok.ru")
                }
            }
        }
    }
}
