@file:JvmName("ServerSources")

package app.core

// The server members VideoSourceLoader (another version's frame) reads.

/**
 * The video a server carries with it: this version's servers carry none (a provider resolves it,
 * and XuperCatalogProvider keeps its own in sourceCache, which the loader reads first).
 */
val ChannelInfo.video: VideoSource? get() = null
