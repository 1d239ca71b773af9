package com.lanrevan.clonex.extractors

import android.os.Looper
import app.core.StreamProvider
import com.lanrevan.clonex.providers.AnimeFLVProvider
import com.lanrevan.clonex.providers.LaMovieProvider
import com.lanrevan.clonex.providers.TvProvider
import com.lanrevan.clonex.models.Video
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StandIn

/** Each kind of extractor, reached from a provider's servers, resolves the stand-in's page of its host. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageLoadingWebView::class])
class ExtractorsTest {
    private lateinit var servers: List<Video.Server>

    @Before
    fun lumixServers() = runBlocking {
        StandIn.start()
        // A Lumix movie of TvProvider lists a server of each host.
        TvProvider.getMovie("lumix-movie-14")
        servers = TvProvider.getServers("lumix-movie-14", Video.Type.Movie("lumix-movie-14", "Servidores", "", ""))
    }

    private fun server(host: String) = servers.first { it.id.contains(host) }

    private suspend fun animeServer(name: String) = AnimeFLVProvider.getServers("one-piece-2",
        Video.Type.Episode("one-piece-2", 2, null, null, Video.Type.Episode.TvShow("one-piece", "One Piece", null, null), Video.Type.Episode.Season(1, null)))
        .first { it.name == name }

    /** Runs the extraction off the main thread while the main looper, where the WebViews live, runs. */
    private fun play(extract: suspend () -> Video): Video {
        val job = CoroutineScope(Dispatchers.IO).async { extract() }
        val end = System.currentTimeMillis() + 20_000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        check(job.isCompleted) { "no video in 20 s" }
        return runBlocking { job.await() }
    }

    @Test
    fun parsersReadTheirHostsPages() = runBlocking {
        suspend fun source(host: String) = TvProvider.getVideo(server(host)).source
        assertTrue(source("doodstream.com").startsWith("https://do7go.com/stream/614/video~"))
        assertEquals("https://hlwish.com/hls/614/master.m3u8", source("hlwish.com"))
        assertEquals("https://streamruby.com/hls/614/master.m3u8", source("streamruby.com"))
        assertEquals("https://vimeos.net/hls2/614/master.m3u8", source("vimeos.net"))
        assertEquals("https://ok.ru/stream/614/hd.mp4", source("ok.ru"))
        assertEquals("https://www.youtube.com/hls/standInLive/index.m3u8", source("youtube.com"))
        // A /live/ID video link names the same video as its watch?v=ID form.
        assertEquals(source("youtube.com"), YouTubeExtractor().extract("https://www.youtube.com/live/standInLive").source)
        // A video with no HLS manifest plays its direct file, not typed as an HLS playlist.
        val file = YouTubeExtractor().extract("https://www.youtube.com/watch?v=standInFile")
        assertEquals("https://www.youtube.com/videoplayback?id=standInFile" to "mp4", file.source to file.type)
        // voe.sx sends the browser on to its mirror by script; the stream that page plays is the source.
        assertEquals("https://thomasalthoughhear.com/hls/614/master.m3u8", source("voe.sx"))
        // A Filemoon page is VidHide's kind: its master playlist's one variant.
        assertEquals("https://filemoon.sx/stream/614/index-v1.m3u8", source("filemoon.sx"))
        // Video 615's packed script runs for 20,000 lines; it is found all the same.
        assertEquals("https://filemoon.sx/stream/615/index-v1.m3u8", VidHideExtractor().extract("https://filemoon.sx/e/615").source)
        // AnimeFLV's ok.ru servers go through Moflix's call for ok.ru's player metadata.
        assertEquals("https://ok.ru/stream/902/hd/ok.mp4?sig=902", AnimeFLVProvider.getVideo(animeServer("Okru")).source)
        // la.movie's Yandex Disk server (app/core StreamProvider, found by the link's start): the adaptive stream wins over the MP4s.
        val yandex = LaMovieProvider.getServers("toy-story|103", Video.Type.Movie("toy-story|103", "", "", "")).first { it.id.startsWith("https://yadi.sk/") }
        assertEquals("https://yadi.sk/video/103/master.m3u8", LaMovieProvider.getVideo(yandex).source)
        // A Yandex video offered as MP4s alone plays its tallest MP4, not typed as an HLS playlist.
        val mp4 = StreamProvider(1).extract("https://yadi.sk/i/104")
        assertEquals("https://yadi.sk/video/104/720.mp4", mp4.source)
        assertNotEquals("hls", mp4.type)
    }

    @Test
    fun hostsWithoutParserAreReadInTheWebView() {
        // The WebView extractors have the app's context from its start (InitExtractors).
        assertEquals("https://dokicloud.one/hls/614/master.m3u8", play { TvProvider.getVideo(server("dokicloud.one")) }.source)
        val streamtape = play { AnimeFLVProvider.getVideo(runBlocking { animeServer("StreamTape") }) }
        assertEquals("https://streamtape.com/hls/one-piece2/master.m3u8", streamtape.source)
        assertEquals("https://streamtape.com/e/one-piece2", streamtape.headers?.get("Referer"))
        // DeporteLibre, one of the extractors found by the link's start, hands its page to WebViewExtractor.
        val deporte = runBlocking { LaMovieProvider.getServers("toy-story|103", Video.Type.Movie("toy-story|103", "", "", "")) }
            .first { it.id.startsWith("https://deporte-libre.click/") }
        assertEquals("https://deporte-libre.click/hls/103/master.m3u8", play { LaMovieProvider.getVideo(deporte) }.source)
        // A player that asks its site's API for the stream: the link in the API's answer is the source.
        val api = "https://dokicloud.one/e/616"
        assertEquals("https://dokicloud.one/hls/616/master.m3u8", play { ParallelWebViewExtractor().extract(api) }.source)
        assertEquals("https://dokicloud.one/hls/616/master.m3u8", play { WebViewExtractor().extract(api) }.source)
    }

    @Test
    fun waawFindsThePlaylistInItsPlayerFrame() {
        val video = play { TvProvider.getVideo(server("waaw.to")) }
        assertEquals("https://waaw.to/hls/614/master.m3u8", video.source)
        assertEquals("https://waaw.to/e/614", video.headers?.get("Referer"))
        assertEquals("https://waaw.to/watch/614", video.sourceUrl)
    }
}
