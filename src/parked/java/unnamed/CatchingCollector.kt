/*
 * Wraps a downstream consumer so that any throwable it raises is stored in the shared holder and
 * then rethrown.
 */
package unnamed

class CatchingCollector<T>(
    val downstream: SuspendConsumer<in T>,
    val exceptionHandler: MutableStateHolder<Throwable?>
) : SuspendConsumer<T> {
    override suspend fun accept(value: T) {
        try {
            downstream.accept(value)
        } catch (t: Throwable) {
            exceptionHandler.value = t
            throw t
        }
    }
}
