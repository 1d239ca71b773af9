package app.core

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The app's shared OkHttp interceptors (MediaHelpers.retryInterceptor, kind 4, and
 * MediaHelpers.timeoutInterceptor, kind 5). Kind 4 tries a request a second time when the first
 * attempt fails with an I/O error and the call was not cancelled; the first failure is kept as
 * suppressed on the second. Every other kind hands the request on as it is.
 */
class AppInterceptor(@JvmField val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (kind != 4) return chain.proceed(chain.request())
        return try {
            chain.proceed(chain.request())
        } catch (first: IOException) {
            if (chain.call().isCanceled()) throw first
            try {
                chain.proceed(chain.request())
            } catch (second: IOException) {
                second.addSuppressed(first)
                throw second
            }
        }
    }
}
