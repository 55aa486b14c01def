/*
 * Disposing removes the captured listener from its EditorObserver owner.
 */
package unnamed

class ListenerDisposable(val owner: EditorObserver, val listener: ChangeListener) : DisposableHandle {
    override fun dispose() {
        owner.removeListener(listener)
    }
}
