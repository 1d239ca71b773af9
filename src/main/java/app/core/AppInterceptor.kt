package app.core

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The app's shared OkHttp interceptors (MediaHelpers.retryInterceptor, kind 4, and
 * MediaHelpers.timeoutInterceptor, kind 5). Kind 4 tries a request a second time when the first
 * attempt fails with an I/O error and the call was not cancelled; the first failure is kept as
 * suppressed on the second. As a network interceptor (the chain holds a connection) it proceeds once, as OkHttp
 * requires there: the failure goes up to OkHttp's own retry on a fresh connection and to kind 4's application copy.
 * Every other kind hands the request on as it is.
 */
class AppInterceptor(@JvmField val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (kind != 4 || chain.connection() != null) return chain.proceed(chain.request())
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
