package unnamed

/**
 * The Riiiver site that the web sign-in opens and whose API hands out its tokens: production's own,
 * or, for every other app environment, the one beside that environment's server (the server
 * stand-in's riiiver/ pages when it runs on this machine).
 */
sealed class RiiiverEnvironment {
    abstract fun baseUrl(api: ApiEnvironment): String

    data object Production : RiiiverEnvironment() {
        override fun baseUrl(api: ApiEnvironment) = "https://riiiver.example/"
    }

    data object Staging : RiiiverEnvironment() {
        override fun baseUrl(api: ApiEnvironment) = api.baseUrl + "riiiver/"
    }
}
