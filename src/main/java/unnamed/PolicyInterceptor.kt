package unnamed

import com.ralvevan.facerrel.renderer.RendererHttpClient
import com.ralvevan.facerrel.renderer.RendererUrlPolicy
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * The renderer's network interceptor: each request that reaches the network must go over safe
 * HTTPS to the renderer's backend or to one of its asset builds; any other is refused.
 */
class PolicyInterceptor(private val client: RendererHttpClient) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val uri = request.url.toUri()
        val policy = client.policy
        if (!policy.isSafeHttpsUri(uri) ||
            !(RendererUrlPolicy.isSameOrigin(uri, policy.backendOrigin) || policy.isAssetBuildUri(uri))
        ) {
            throw IOException("Request denied")
        }
        return chain.proceed(request)
    }
}
