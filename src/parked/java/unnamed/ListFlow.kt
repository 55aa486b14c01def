/*
 * Emits each item of a fixed list to the collector in list order.
 */
package unnamed

class ListFlow<T>(
    val items: List<T>,
) : DeviceListing<T> {
    override suspend fun collect(collector: FlowCollector3<T>) {
        for (location in items) {
            collector.emit(location)
        }
    }
}
