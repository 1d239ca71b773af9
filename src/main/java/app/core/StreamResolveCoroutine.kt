/*
 * Uses channel.streamUrl when proxyVerify is null or forceFresh is set, otherwise timeoutCoroutine
 * on IO, then returns the resolved source flagged resolved.
 */
package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun streamResolveCoroutine(proxyVerify: String?, forceFresh: Boolean, config: StreamProvider2, channel: ChannelInfo): VideoSource {
    val url: String?
    if (proxyVerify == null || forceFresh) {
        url = channel.streamUrl
    } else {
        url = withContext(Dispatchers.IO) { timeoutCoroutine(channel) }
    }
    return config.resolveSource(channel, url).copy(resolved = true)
}
