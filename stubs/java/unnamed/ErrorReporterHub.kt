// Stand-in for the error-reporting service's hub (crash reports are not sent from here): it keeps
// the tags that the app puts on the current user, so that a report would carry them.
package unnamed

class ErrorReporterHub private constructor() {

    val user = ReportedUser()

    class ReportedUser {
        val tags: MutableMap<String, String> = LinkedHashMap()

        fun addTag(key: String, value: String) {
            tags[key] = value
        }
    }

    companion object {
        private val hub = ErrorReporterHub()

        @JvmStatic
        fun getHub(): ErrorReporterHub = hub
    }
}
