package com.lanrevan.clonex.utils

import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PacketCaptureInterceptorTest {
    @Test
    fun captureToolUrlIsAnsweredForbiddenWithoutLeaving() {
        val client = OkHttpClient.Builder().addInterceptor(PacketCaptureInterceptor()).build()
        // The host resolves nowhere: only the interceptor's own answer can come back.
        val response = client.newCall(Request.Builder().url("https://capture.invalid/httpcanary/cert").build()).execute()
        assertEquals(403, response.code)
        assertEquals("Forbidden", response.message)
    }
}
