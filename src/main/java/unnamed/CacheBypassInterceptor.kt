/*
 * Retries a request once when the first attempt fails with a RendererProtocolException, dropping
 * its conditional headers and asking for no-store caching; any other exception, or a second
 * failure, reaches the caller.
 */
package unnamed

import com.ralvevan.facerrel.renderer.RendererHttpClient
import okhttp3.Interceptor
import okhttp3.Response

class CacheBypassInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            chain.proceed(request)
        }
        catch (protocolException: RendererHttpClient.RendererProtocolException) {
            // Retry without conditional headers and with caching disabled
            val builder = request.newBuilder()
            builder.removeHeader("If-None-Match")
            builder.removeHeader("If-Modified-Since")
            builder.header("Cache-Control", "no-store")
            chain.proceed(builder.build())
        }
    }
}
