/*
 * Delegates the warmup to FlixParser.parse for the given channel.
 */
package app.core

internal suspend fun warmupCoroutine(config: ChannelInfo): Unit {
    return FlixParser.parse(config)
}
