package unnamed

/**
 * URL builder block that applies the environment's endpoint URL and a fixed value from [at2].
 */
class UrlBuilderAction(val config: ApiConfig) : Function2<iK3, iK3, Unit> {
    /**
     * The second parameter is never read. Both calls receive urlBuilder.
     */
    override fun invoke(urlBuilder: iK3, void: iK3) {

        lK3.b(
            urlBuilder,
            config.environment.endpoint.url
        )

        jK3.d(
            urlBuilder,
            at2.b.a
        )
    }
}
