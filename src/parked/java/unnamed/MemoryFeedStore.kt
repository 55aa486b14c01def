/*
 * Holds in-memory feed data as shared flows, state flows and lazily built values, and lets a
 * caller put one item at the front of a feed. The feed map, item cache, event flow, command flow
 * and selfie details are each created on first access by an initializer that receives this store.
 * appendItem looks up the feed by type in the lazily built map and takes the first element of the
 * feed's items. It puts the new item at the front of that list as its own page and passes the list
 * to the feed's update, which may suspend.
 */
package unnamed

import kotlin.Unit

class MemoryFeedStore {
    @JvmField val selfieFlow: EventFlow
    @JvmField val itemFlow: EventFlow
    @JvmField val sizeFlow: EventFlow
    @JvmField val updateFlow: EventFlow
    @JvmField val feedMapDelegate: LazyReference
    @JvmField val sharedFeedState: StateFlowHolder
    @JvmField val itemCacheDelegate: LazyReference
    @JvmField val sharedPendingCache: StateFlowHolder
    @JvmField val sharedEventFlowDelegate: LazyReference
    @JvmField val historicalSessionsFlow: EventFlow
    @JvmField val commandFlowDelegate: LazyReference
    @JvmField val feedSyncFlow: EventFlow
    @JvmField val selfieDetails: LazyReference

    init {
        // The selfie, item, size and update flows are created with identical arguments and suspend
        // when their buffer is full.
        val bi = BufferOverflow.SUSPEND
        selfieFlow = FlowFactory.createSharedFlow(1, 0, bi, 2)
        itemFlow = FlowFactory.createSharedFlow(1, 0, bi, 2)
        sizeFlow = FlowFactory.createSharedFlow(1, 0, bi, 2)
        updateFlow = FlowFactory.createSharedFlow(1, 0, bi, 2)
        feedMapDelegate = LazyFactory.create(FeedMapInitializer(this, 13))
        sharedFeedState = StateFlowFactory.createStateFlow(WristSelfieFeedType.None.INSTANCE)
        itemCacheDelegate = LazyFactory.create(ItemCacheInitializer(this, 13))
        sharedPendingCache = StateFlowFactory.createStateFlow(PendingCacheState.Empty.INSTANCE)
        sharedEventFlowDelegate = LazyFactory.create(EventFlowInitializer(this, 11))
        // The historical sessions flow and the feed sync flow drop the oldest value instead of
        // suspending when full.
        val bi1 = BufferOverflow.DROP_OLDEST
        historicalSessionsFlow = FlowFactory.createSharedFlow(0, 1, bi1, 1)
        commandFlowDelegate = LazyFactory.create(CommandFlowInitializer(this, 18))
        feedSyncFlow = FlowFactory.createSharedFlow(1, 0, bi1, 2)
        selfieDetails = LazyFactory.create(SelfieDetailsInitializer(this, 14))
    }

    fun appendItem(item: FeedItem, feedType: WristSelfieFeedType, continuation: SuspendContinuation): Any? {
        // A feed type that is missing from the map throws, so items can only be appended to feeds
        // the map knows.
        val feedState = (feedMapDelegate.getValue() as Map<*, *>)[feedType] as FeedState?
            ?: throw IllegalArgumentException("Unrecognized WristSelfieFeedType when appending item")
        // If items() yields nothing, the list starts empty and ends up holding only the new page.
        val latestItems = feedState.items().firstOrNull() as List<*>?
        val currentItems = (latestItems ?: emptyList<Any?>()).toMutableList()
        // The new item goes in front as its own page
        currentItems.add(0, FeedPage.Items(listOf(item)))
        val result = feedState.update(currentItems, continuation)
        // A suspended update passes COROUTINE_SUSPENDED back to the caller; otherwise the method
        // returns Unit.
        if (result === CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }
}
