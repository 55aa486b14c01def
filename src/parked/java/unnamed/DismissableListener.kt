/*
 * Listener contract that adds an onDismissed callback to BaseListener's members.
 */
package unnamed

interface DismissableListener : BaseListener {
    fun onDismissed()
}
