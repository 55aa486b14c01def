/*
 * Each call reads the storage under owner.context.lock, then passes it with a new DeferredInvoker
 * to bO1.f.
 */
package unnamed

class NodeContentFactory(
    val owner: SourceHolder,
    val state: SharingStrategy2,
    val callback: CoroutineScope4
) : Function0<Any?> {
    override fun invoke(): Any? {
        val storage = owner.context.lock.storage
        return bO1.f(
            storage,
            DeferredInvoker(
                owner,
                state,
                callback,
                0
            )
        )
    }
}
