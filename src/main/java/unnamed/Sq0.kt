package unnamed

/**
 * Only canHandle must be implemented; every lifecycle callback defaults to doing nothing.
 */
interface LifecycleListener {
    fun canHandle(mq: DragEventWrapper): Boolean

    fun onStart(mq: DragEventWrapper) {}

    fun onStop(mq: DragEventWrapper) {}

    fun onPause(mq: DragEventWrapper) {}

    fun onResume(mq: DragEventWrapper) {}

    fun onDestroy(mq: DragEventWrapper) {}
}
