/*
 * Mirrors session callbacks into a boolean state that starts false.
 */
package unnamed

class SessionStateListener : SessionListener {
    
    val state = StateFactory.createState(false)

    override fun onSessionEnded() {
        state.value = false
    }

    override fun onSessionStarted() {
        state.value = true
    }
}
