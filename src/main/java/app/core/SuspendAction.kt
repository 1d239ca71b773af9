package app.core

// Suspend action: hands the channel to the shared parser and returns its result.
internal suspend fun suspendAction(channel: ChannelInfo): Any? {
    // The parser's result is returned unchanged for the given channel.
    return FlixParser.instance.parse(channel)
}
