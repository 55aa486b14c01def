/*
 * Combines a chart state value with a suspending consumer, adding accepts and close.
 */
package unnamed

interface ValueChannel<T> : ChartsUiStateValue<T>, SuspendConsumer<T> {

    fun accepts(value: T): Boolean

    override suspend fun accept(value: T)

    fun close()
}
