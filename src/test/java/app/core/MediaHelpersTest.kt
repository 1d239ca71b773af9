package app.core

import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import java.io.IOException
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MediaHelpersTest {
    @Test
    fun imageLoaderGoesThroughOkHttp() {
        val ctx = RuntimeEnvironment.getApplication()
        MediaHelpers.initImageLoader(ctx)
        val loaders = Glide.get(ctx).registry.getModelLoaders(GlideUrl("https://img.example/a.png"))
        assertTrue(loaders.any { it is OkHttpUrlLoader })
    }

    @Test
    fun insecureTransportsAreRefused() {
        assertTrue(MediaHelpers.isSafeWebUri(Uri.parse("https://challenge.example/x")))
        assertFalse(MediaHelpers.isSafeWebUri(Uri.parse("http://challenge.example/x")))
        assertFalse(MediaHelpers.isSafeWebUri(Uri.parse("https://u:p@challenge.example/x")))
        MediaHelpers.requireSecureUrl("https://api.example/v1", false)
        for (bad in listOf("https://u:p@api.example/", "http://api.example/", "http://localhost:8080/a")) {
            try {
                MediaHelpers.requireSecureUrl(bad, false)
                throw AssertionError(bad)
            } catch (expected: IOException) {
            }
        }
    }
}
