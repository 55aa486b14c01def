/*
 * Collects upstream through an OnEachCollector, so that action runs on each value before it is
 * forwarded.
 */
package unnamed

internal class OnEachFlow (
    val upstream: Flow2<*>,
    val action: suspend (Any?) -> Unit
) : Flow2<Any?> {
    override suspend fun collect (collector: SuspendConsumer<Any?>) =
        upstream.collect (OnEachCollector<Any?>(collector, action))
}
