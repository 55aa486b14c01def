package unnamed

/** How the Riiiver web sign-in (RiiiverWebViewActivity) ended, as its activity result names it. */
enum class WebViewResult {
    Closed,
    Completed,
    Cancelled,
}
