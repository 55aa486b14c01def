/*
 * Callbacks that take a DragEventWrapper: canHandle reports whether an implementation takes the
 * event, and every other callback defaults to doing nothing.
 */
package unnamed

interface LifecycleListener {
    fun canHandle(event: DragEventWrapper): Boolean

    fun onStart(event: DragEventWrapper) {}

    fun onStop(event: DragEventWrapper) {}

    fun onPause(event: DragEventWrapper) {}

    fun onResume(event: DragEventWrapper) {}

    fun onDestroy(event: DragEventWrapper) {}
}
