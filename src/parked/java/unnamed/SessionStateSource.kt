/*
 * A BaseSource that also exposes untyped entries and session state.
 */
package unnamed

interface SessionStateSource : BaseSource {
    fun getEntries(): ArrayList<*>

    fun getCurrentSession(): SessionHandle

    fun getSettings(): SessionSettings
}
