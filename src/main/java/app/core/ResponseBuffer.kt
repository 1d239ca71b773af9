package app.core

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Reads each response body fully into memory before handing the response on, so the connection
 * is released at once and the caller can read the body more than once. kind names the client
 * that added it.
 */
class ResponseBuffer @JvmOverloads constructor(@JvmField val kind: Int = 0) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.body ?: return response
        val bytes = body.use { it.bytes() }
        return response.newBuilder().body(bytes.toResponseBody(body.contentType())).build()
    }
}
