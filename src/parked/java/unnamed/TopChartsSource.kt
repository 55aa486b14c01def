package unnamed

import androidx.fragment.app.FragmentActivity

/**
 * A [PlayableSource] that will emit a list of [Item]
 *
 * @property pageSize determines the size of each list of content this emits
 */
class TopChartsSource(
    context: FragmentActivity,
    sortBy: DataRequest.SortOrder,
    val pageSize: Int
) : PlayableSource<List<Item>>() {

    /**
     * Current sort order getter/setter
     */
    var sortBy: DataRequest.SortOrder = sortBy

    /**
     * Returns an observable that emits lists of [Item]
     *
     * @return an Observable that emits lists of [Item]
     */
    override fun getValue(): ObservableChain<List<Item>> {
        // sortBy is read each time getValue is called, so a changed order affects only chains
        // built afterwards. The work is subscribed on the io scheduler.
        return CallableSingle(
            Emitter(
                TopChartsPageLoader(),
                sortBy,
                pageSize
            )
        ).subscribeOn(SchedulerPool.io)
    }
}
