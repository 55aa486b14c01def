/*
 * Extends BaseEventListener with a setter for a PreviewStateListener action listener.
 */
package unnamed

interface ActionListenerHolder : BaseEventListener {
    fun setOnActionListener(listener: PreviewStateListener)
}
