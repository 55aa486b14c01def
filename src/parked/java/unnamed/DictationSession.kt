/*
 * Contract for a dictation session that processes callback-driven requests and exposes its current
 * request and result.
 */
package unnamed

interface DictationSession {
    val currentStatus: SessionRequest?
    fun process(request: SessionRequest, callback: SessionCallback): Any?
    fun stop()
    fun setLanguage(language: String)
    fun setListener(listener: UserAppStateValue)
    fun getResult(): AppStateKeys
}
