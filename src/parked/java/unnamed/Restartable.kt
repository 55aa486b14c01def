/*
 * A Modifier element marked with LifecycleMarker that exposes a single restart operation.
 */
package unnamed

@LifecycleMarker
interface Restartable : Modifier.Element {
    abstract fun restart()
}
