package app.core

import com.lanrevan.clonex.fragments.player.PlayerViewModel
import okhttp3.OkHttpClient
import retrofit2.converter.gson.GsonConverterFactory
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The clients that SubtitleSearchApi names: SUBTITLE_API built as ServiceFactory2's SUBTITLE_API
 * (its case 23; ServiceFactory2 itself stays out), EA_CLIENT (named nowhere else) the plain client
 * that downloads the subtitle files.
 */
object SubtitleClients {
    @JvmField
    val SUBTITLE_API: () -> Any = {
        val httpClient = MediaHelpers.createTimeoutClient().addInterceptor(ResponseBuffer(10)).build()
        MediaHelpers.createPooledClient()
            .baseUrl("https://rest.opensubtitles.org/")
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(SearchService::class.java)
    }

    @JvmField
    val EA_CLIENT: () -> OkHttpClient = { MediaHelpers.createTimeoutClient().build() }
}

/** The subtitle search that VideoContentLoader runs: SubtitleSearchApi's search as a suspend call. */
object SubtitleSearch {
    @Suppress("UNCHECKED_CAST")
    suspend fun searchSubtitles(query: String, season: Int? = null, episode: Int? = null): List<Subtitle2> =
        suspendCoroutineUninterceptedOrReturn { SubtitleSearchApi.searchSubtitles(query, season, episode, it, 0) }
}

/** What a subtitle is for (the release it was made for, else its file) and its language: the player lists it by these. */
val Subtitle2.title: String get() = movieReleaseName ?: subFileName

val Subtitle2.label: String get() = languageName ?: subLanguageId ?: ""

typealias SubtitlesLoading = PlayerViewModel.Event.SubtitlesLoading
typealias SubtitlesLoaded = PlayerViewModel.Event.SubtitlesLoaded
typealias SubtitlesError = PlayerViewModel.Event.SubtitlesError
