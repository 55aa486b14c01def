package unnamed

// Shared wrapper: the delegate is either a predicate function or a LockedResource.
internal class PredicateAdapter3(
    private val delegate: Any
) : Matcher2 {

    /**
     * This works only when the delegate is a predicate function; any other delegate throws
     * ClassCastException.
     */
    override fun test(value: Any) = (delegate as (Any) -> Boolean).invoke(value)

    internal fun closeIfOpened() {
        val resource = delegate as LockedResource
        // The state check and applySettings run as one step for anyone else holding the same lock.
        synchronized(resource.lock) {
            if (resource.state == LockedResource.State.OPENED) {
                resource.applySettings(resource.settings)
            }
        }
    }
}
