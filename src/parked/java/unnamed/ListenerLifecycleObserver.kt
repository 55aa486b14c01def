/*
 * Captures the source's parent once at construction and sets that same parent back on the source
 * at each start and resume.
 */
package unnamed

class ListenerLifecycleObserver(private val source: ParentHolder) : ObserverCallbacks {
    private val listener: ParentNode = source.getParent()

    override fun onCreate() {}

    override fun onStart() {
        source.setParent(listener)
    }

    override fun onResume() {
        source.setParent(listener)
    }
}
