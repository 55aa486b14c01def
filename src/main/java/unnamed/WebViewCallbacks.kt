package unnamed

/** What the Riiiver web sign-in's content asks of its activity. */
interface WebViewCallbacks {
    /** Fetches the signed-in user's Riiiver web tokens, unless a fetch is already running. */
    fun startLoading()
}
