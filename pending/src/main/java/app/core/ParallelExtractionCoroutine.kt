/*
 * Resolves a playable stream for a list of channel sources and reports the outcome to the UI
 * through eventChannel. It picks a provider from the current setting and lets the provider type
 * decide whether many sources or only the first are tried. A result with an empty source string
 * counts as a failure. Every failure except cancellation becomes one ExtractionFailed event sent
 * after the try block.
 */
package app.core

import kotlinx.coroutines.CancellationException

private suspend fun StreamResolver3.parallelExtraction(sources: List<ChannelInfo>) {
    var lastError: Exception? = null
    // Post prepared state to UI
    eventChannel.send(PlaybackEvent2.ServerSelected(sources.first()))
    try {
        val currentProvider = AppSetting.CURRENT_PROVIDER.stringValue()
        // The exact value PPV.TO selects PpvProvider; any other name is looked up by provider
        // name, and an unknown name falls back to StreamProvider2.
        val provider = if (currentProvider != "PPV.TO") {
            MediaProvider.providers.firstOrNull { it.name == currentProvider } ?: StreamProvider2
        } else {
            PpvProvider
        }
        // Runs once, before any provider resolves, so every branch below runs after it.
        AppHelper.installPins()
        // Only StreamProvider2 and FlixParser report which source they used; other providers
        // resolve just the first source, which is then treated as the used one.
        val (playable, usedSource) = when (provider) {
            is StreamProvider2 -> {
                val result = provider.resolveParallel(sources)
                result.playable to result.source
            }
            is FlixParser -> {
                val result = provider.resolveSources(sources)
                result.playable to result.source
            }
            else -> provider.resolveStream(sources.first()) to sources.first()
        }
        // An empty source is thrown here so it goes through the same catch and reporting path as a
        // resolver exception.
        if (playable.source.isEmpty()) {
            throw Exception("No source found")
        }

        selectSubtitleTrack(playable)

        val metaExtractor = usedSource.extras?.get("extractor") as String?

        // Post success for UI to prepare the player
        eventChannel.send(PlaybackEvent2.PlaybackReady(playable, usedSource, resumeTime))
    } catch (e: CancellationException) {
        // Cancellation is rethrown so a cancelled coroutine is not reported as an extraction
        // failure.
        throw e
    } catch (e: Exception) {
        lastError = e
        reportPlaybackError("parallel_extraction", e)
    }

    lastError?.let { err ->
        resumeVideoId.startsWith("xuper-", ignoreCase = true)
        // Always report the failure to the UI
        val currentProvider = AppSetting.CURRENT_PROVIDER.stringValue()
        val providerName = if (currentProvider != "PPV.TO") {
            MediaProvider.providers.firstOrNull { it.name == currentProvider } ?: StreamProvider2
        } else {
            PpvProvider
        }
        val isMultiExtractorProvider = (providerName == StreamProvider2 || providerName == FlixParser)
        // Multi-extractor providers report the last source plus every source id in list order,
        // duplicates dropped; others report only the first source.
        if (isMultiExtractorProvider) {
            val allExtractorNames = sources.mapTo(LinkedHashSet()) { it.id }
            eventChannel.send(PlaybackEvent2.ExtractionFailed(err, sources.last(), allExtractorNames))
        } else {
            eventChannel.send(PlaybackEvent2.ExtractionFailed(err, sources.first()))
        }
    }
}
