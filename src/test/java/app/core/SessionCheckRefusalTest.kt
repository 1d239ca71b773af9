package app.core

import java.io.IOException
import okhttp3.OkHttpClient
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** ConfigFetchCoroutine's session check: a check that can't reach its server refuses, it never grants. */
@RunWith(RobolectricTestRunner::class)
class SessionCheckRefusalTest {
    @Test
    fun anUnreachableServerIsARefusal() {
        val offline = OkHttpClient.Builder().addInterceptor { throw IOException("offline") }.build()
        assertThrows(IOException::class.java) {
            SessionValidator.postSessionCheck("app", "fid", RuntimeEnvironment.getApplication(), offline)
        }
    }
}
