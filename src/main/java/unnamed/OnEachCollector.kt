/*
 * Wraps a collector so that each value first runs the action and is then passed on to the wrapped
 * collector.
 */
package unnamed

internal class OnEachCollector<T> (
    val collector: SuspendConsumer<Any?>,
    val action: suspend (Any?) -> Unit
) : SuspendConsumer<Any?> {

    override suspend fun accept ( value: Any? ) {
        action ( value )
        collector.accept ( value )
    }
}
