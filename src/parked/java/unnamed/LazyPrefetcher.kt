/*
 * Turns prefetch requests for list positions into items handed to the executor of root, returning
 * a handle for each. schedulePrefetch builds an item that shares slots and carries a scroll-offset
 * constraint. It passes the item to the executor's onResult or onFailure when that executor is a
 * ResultHandler, or to onAction otherwise. PrefetchItem gathers follow-up requests for other
 * indices into its own list, each built against root's executor at that moment.
 */
package unnamed

class LazyPrefetcher() {

    var root: RobolectricEvent? = null
    var activeCount = 0
    val slots = PrefetchSlots()

    var minIndex: Int = -1
    var maxIndex: Int = -1

    var itemProvider: ActionListener2? = null
    var onRequest: ((IndexCallback) -> Unit)? = null

    @ExperimentalApi
    constructor(
        itemProvider: ActionListener2?,
        onRequest: ((IndexCallback) -> Unit)?
    ) : this() {
        this.itemProvider = itemProvider
        this.onRequest = onRequest
    }


    fun schedulePrefetch(
        index: Int,
        scrollOffset: Long,
        forceRequest: Boolean,
        onItemPrefetched: ((ItemProvider) -> Unit)?
    ): PrefetchHandle {
        val runner = root
        if (runner != null) {
            val prevRequest = runner.executor
            val previous = prevRequest as? ResultHandler
            val handle = runner.Item(index, slots, previous, onItemPrefetched)
                .apply { constraints = Constraints(scrollOffset) }
            // forceRequest picks onResult over onFailure, and it has no effect when the executor
            // is not a ResultHandler.
            if (prevRequest is ResultHandler) {
                if (forceRequest) (prevRequest as ResultHandler).onResult(handle) else (prevRequest as ResultHandler).onFailure(handle)
            } else {
                prevRequest.onAction(handle)
            }
            PrefetchTrace.counter(index, "compose:lazy:schedule_prefetch:index")
            return handle
        } else {
            // With no root, nothing is queued and the shared no-op handle is returned.
            return NoOpCallbacks.instance
        }
    }

    inner class PrefetchItem(
        val index: Int
    ) : IndexCallback {

        val requests: ArrayList<RobolectricEvent.Item> = ArrayList()

        /**
         * Does nothing while root is null; the added items carry no completion callback.
         */
        override fun requestPrefetch(itemIndex: Int) {
            root
                ?.let { prefetchRequest ->
                    val latestRequest = prefetchRequest.executor
                    val latestPrefetchRequest =
                        latestRequest as? ResultHandler
                    requests.add(
                        prefetchRequest.Item(itemIndex, slots, latestPrefetchRequest, null
                        ))
                }
        }

        override val selectedIndex: Int
            get() = index
    }

    /** Handle to a scheduled prefetch request. */
    interface PrefetchHandle {

        fun execute()

        fun cancel()

    }

    interface ItemProvider {

        fun getItemOffset(index: Int): Long

        val itemCount: Int
    }
}
