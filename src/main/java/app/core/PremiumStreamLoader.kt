/*
 * Turns a premium page URL into channel entries after checking that it is HTTPS on
 * pelisserieshoy.com or one of its subdomains. It builds a stable URL, holds a per-URL mutex from
 * a shared map so that loads of the same stable URL run one at a time, fetches the sources once,
 * and maps each source to a ChannelInfo.
 */
package app.core

import java.util.Locale
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

final class PremiumStreamLoader(
    private val url: String,
    private val referer: String,
) {
    suspend fun load(): List<ChannelInfo> {
        val target = url.toHttpUrlOrNull()
            ?: throw IllegalArgumentException("URL Premium inválida")
        val targetHost = url.toHttpUrlOrNull()
            ?: throw IllegalArgumentException("Host Premium inválido")
        // Lowercased with Locale.ROOT so the host check does not depend on the device locale.
        val host = targetHost.host.lowercase(Locale.ROOT)
        // The leading dot accepts a.pelisserieshoy.com but rejects a host such as
        // xpelisserieshoy.com.
        if (!targetHost.isHttps || (host != "pelisserieshoy.com" && !host.endsWith(".pelisserieshoy.com"))) {
            throw IllegalArgumentException("Host Premium inválido")
        }
        // Drop the fragment and the volatile signing parameters so one stream always maps to the same key.
        val builder = target.newBuilder().fragment(null)
        val volatileParams = setOf("ptok", "token", "sig", "signature", "auth", "expires")
        for (name in target.queryParameterNames) {
            // Matching ignores case, so Token or EXPIRES are removed too.
            if (name.lowercase(Locale.ROOT) in volatileParams) {
                builder.removeAllQueryParameters(name)
            }
        }
        val stablePremiumUrl = builder.build().toString()
        val lock = HttpClientHolder.premiumLocks.getOrPut(stablePremiumUrl) { Mutex() }
        return lock.withLock {
            val firstPhase = HttpClientHolder.fetchPremium(stablePremiumUrl, referer, false)
            // Counts distinct non-blank server names; servers "a", "a", "b" and null give 2, so
            // premiumTitle is told several servers exist.
            val serverCount = firstPhase.sources
                .mapNotNull { it.server }
                .filterNot { it.isBlank() }
                .distinct()
                .size
            firstPhase.sources.map { channel ->
                val server = channel.server
                // The id is built from the stable URL, referer, label and server, with a null
                // server written as empty, so it stays the same across loads whose signing tokens
                // differ.
                val id = buildString {
                    append("sololatino-premium-v1:")
                    appendKeyPart(stablePremiumUrl)
                    appendKeyPart(referer)
                    appendKeyPart(channel.label)
                    appendKeyPart(server ?: "")
                }
                val channelTitle = premiumTitle(channel.label, server, serverCount > 1)
                // The headers come from the single first-phase response, so every channel gets the
                // same request headers.
                val headers = HttpClientHolder.requestHeaders(firstPhase.headers)
                ChannelInfo(id, channelTitle, headers = headers)
            }
        }
    }
}
