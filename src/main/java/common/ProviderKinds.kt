package common

/**
 * Kinds of provider the main screens tell apart (a provider implements the one it is): event
 * sources show the events entry, catalog sources the movies home, live TV and channel sources
 * have no movies or TV shows.
 */
interface EventSource

interface CatalogSource

interface LiveTvSource

interface ChannelSource
