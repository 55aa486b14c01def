package unnamed

/**
 * Flag that enables the debug view.
 */
object DebugViewFlag : ScreenViewEvent() {
    /**
     * Sent as a screen view with these fixed name and class strings.
     */
    override fun getScreenName(): String = "enable_debug_view"
    override fun getScreenClass(): String = "enable-debug"
}
