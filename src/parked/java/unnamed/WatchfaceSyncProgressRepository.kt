/*
 * Keeps per-watchface sync actions in one shared map state and exposes one watchface's entry as a
 * flow passed through distinctUntilChanged.
 */
package unnamed

class WatchfaceSyncProgressRepository(
    private val watchfaceSyncProgressDataSource: StateHolder3
) : WatchfaceDataSource {

    override fun addItem(watchfaceId: String, syncProgress: SyncAction) {
        var currentMap: MutableMap<String, SyncAction>
        // Copy, modify, then compareAndSet: if another writer changed the map between the read and
        // the set, the copy is rebuilt from the new value.
        do {
            val flowObj = watchfaceSyncProgressDataSource.state
            val prevMap = flowObj.value
            currentMap = prevMap.toMutableMap()

            if (syncProgress is SyncAction.Retry) {
                currentMap.remove(watchfaceId)
            } else {
                // A non-retry action replaces the whole map, so {a: X} followed by addItem("b", Y)
                // gives {b: Y}, and a Retry for b then gives {}.
                currentMap.clear()
                currentMap[watchfaceId] = syncProgress
            }

        } while (!flowObj.compareAndSet(prevMap, currentMap))
    }

    override fun loadItems(watchfaceId: String): DeviceListing<SyncAction> {
        val flowObj = KeyedFlow(watchfaceSyncProgressDataSource.state, watchfaceId, 1)
        return FlowCollectHelper.distinctUntilChanged(flowObj)
    }
}
