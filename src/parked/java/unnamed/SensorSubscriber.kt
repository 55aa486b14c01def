/*
 * Dispatches by selector: 0 subscribes a SensorDataBinder receiver with rawAccelXObservable, and
 * any other value passes a PagerState's layoutInfo to a PrefetchCallback.
 */
package unnamed

class SensorSubscriber(val receiver: Any, val selector: Int) : Function1<Any, Unit> {
    override operator fun invoke(value: Any) {
        when (selector) {
            0 -> (receiver as SensorDataBinder)
                .subscribeToRawAccelData(
                    value as SettingsBuilder.DoubleValue,
                    SensorDataBinder.rawAccelXObservable
                )
            else -> {
                val pagerState = receiver as PagerState
                value as PrefetchCallback
                // Reading layoutInfo here is not recorded as a snapshot read.
                Snapshot.withoutReadObservation {
                    value.onPrefetch(pagerState.layoutInfo)
                }
            }
        }
    }
}
