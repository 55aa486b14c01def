package unnamed

/**
 * Adds additional headers to the raw HTTP requests.
 */
class AppHeadersInterceptor : TransitionFactory {

    override fun create(chain: HttpResponse2Chain): HttpResponse {
        val builder = chain.request.toBuilder()

        // Facer version and platform headers
        builder.headers.add("X-Facer-Version", "7.0.83_11172773_mobile_receiver.phone")
        builder.headers.add("X-Facer-Platform", "Android")

        // Only headers are added. The request is otherwise passed on unchanged.
        return chain.proceed(builder.build())
    }

}
