/*
 * Declares how a ScopedFlow is created from a ScopedState; the companion holds a default
 * TextStyle2.
 */
package unnamed

interface FlowFactory {

    fun createSession(flowState: ScopedState): ScopedFlow

    companion object {
        val Default: TextStyle2 = TextStyle2()
    }
}
