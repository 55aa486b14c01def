/*
 * Disposing removes the given observer from the given lifecycle.
 */
package unnamed

class LifecycleObserverDisposable(
    val lifecycle: Lifecycle,
    val observer: LifecycleObserver
): DisposableHandle {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
