/*
 * Turns prefetch requests for item indices into prefetch items and passes them to the attached
 * layout's prefetch policy. The layout comes from scope, which must be set before schedulePrefetch
 * does anything. Each item shares the requests object and, when the policy is a PrefetchQueueRoot,
 * that queue as well. ChildPrefetchCollector builds items the same way for nested indices but only
 * stores them in its children list.
 */
package unnamed

class LazyLayoutPrefetcher() {

    var scope: LayoutRoot? = null
    var policy: PrefetchPolicy? = null
    var onPrefetch: ((PrefetchCallback) -> Unit)? = null
    val requests = PendingRequest2()
    var nextIndex: Int = 0
    var firstIndex: Int = -1
    var lastIndex: Int = -1

    @ExperimentalApi
    constructor(policy: PrefetchPolicy?, onPrefetch: ((PrefetchCallback) -> Unit)?) : this() {
        this.policy = policy
        this.onPrefetch = onPrefetch
    }

    // Creates a prefetch item for the index and hands it to the layout's prefetch policy;
    // without an attached layout nothing is scheduled.
    fun schedulePrefetch(index: Int, offset: Long, enqueue: Boolean, onItem: ((ItemProvider) -> Unit)?): PrefetchHandle {
        val root = scope ?: return NoOpCancellable
        val prefetchPolicy = root.prefetchPolicy

        val item = unnamed.PrefetchItem(
            index,
            requests,
            prefetchPolicy as? PrefetchQueueRoot,
            onItem
        )

        item.constraints = n30(offset)
        // A PrefetchQueueRoot policy splits the work: enqueue true goes to its priority path and
        // false to its queued path, while any other policy gets the item through its plain
        // schedulePrefetch.
        if (prefetchPolicy is PrefetchQueueRoot) {
            if (enqueue) {
                prefetchPolicy.schedulePriorityPrefetch(item)
            } else {
                prefetchPolicy.scheduleQueuedPrefetch(item)
            }
        } else {
            prefetchPolicy.schedulePrefetch(item)
        }

        SdkGate.reportIfApi29(index, "compose:lazy:schedule_prefetch:index")
        return item
    }

    interface ItemProvider {
        fun getDeadline(index: Int): Long
        fun getCount(): Int
    }

    // Collects prefetch items for nested indices without scheduling them.
    inner class ChildPrefetchCollector(
        private val indexValue: Int
    ) : PrefetchCallback {

        override fun getIndex(): Int = indexValue

        override fun schedule(index: Int) {
            val root = scope ?: return

            val queue = root.prefetchPolicy as? PrefetchQueueRoot
            // The callback is null, so these collected items carry no item-provider hook.
            children.add(unnamed.PrefetchItem(index, requests, queue, null))
        }

        val children = ArrayList<LayoutRoot.PrefetchItem>()
    }

    interface PrefetchHandle {
        fun execute()
        fun cancel()
    }
}
