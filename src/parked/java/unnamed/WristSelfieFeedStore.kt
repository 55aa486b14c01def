/*
 * Holds the WristSelfie feed for each FeedTab in feedsByType, together with request channels and
 * the selected tab and UI state. appendItem adds to one tab's feed by copying that tab's latest
 * cached list, putting the new item first and sending the copy back to the same tab's channel.
 */
package unnamed

class WristSelfieFeedStore {

    val appendChannel: za3<WristSelfie> = Ba3.b(0, 2, FA.SUSPEND)
    val removeChannel: za3<String> = Ba3.b(0, 2, FA.SUSPEND)
    val updateChannel: za3<WristSelfie> = Ba3.b(0, 2, FA.SUSPEND)
    val refreshChannel: za3<Unit> = Ba3.b(0, 2, FA.SUSPEND)
    val feedsByType: BE1<Map<FeedTab, ValueChannel<List<LoadResult<WristSelfie>>>>> =
        IG1.b(FeedsByTypeInitializer(this))
    val selectedType: wj3<FeedTab> = xj3.a(FeedTab.Default)
    val feedState: BE1<Any> = IG1.b(FeedStateInitializer(this, 1))
    val selectedFeedState: wj3<UiState> = xj3.a(UiState.IdleState)
    val feedEvents: BE1<Any> = IG1.b(FeedEventsInitializer(this, 1))
    val eventChannel: za3<Any> = Ba3.b(0, 2, FA.DROP_OLDEST)
    val selectionSource: BE1<Any> = IG1.b(SelectionSourceInitializer(this))

    suspend fun appendItem(item: WristSelfie, feedType: FeedTab) {

        val channel = feedsByType.value[feedType]
            ?: throw IllegalArgumentException("Unrecognized WristSelfieFeedType when appending item")
        // With nothing cached yet, the list starts empty, so the list that is sent holds only the
        // new item.
        val oldList: List<LoadResult<WristSelfie>>? = channel.cachedValues().firstOrNull()
        val newList: MutableList<LoadResult<WristSelfie>> =
            (oldList ?: emptyList()).toMutableList()
        newList.add(0, LoadResult.SuccessResult(listOf(item)))
        channel.send(newList)
    }
}
