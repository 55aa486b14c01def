/*
 * One function object whose index picks the action: 0 clears a reference and removes it from a
 * ListenerRegistry; any other index closes a ByteBufferChannel with the argument as its cause.
 */
package unnamed

internal class ActionCallback(val element: Any, val index: Int) : LambdaWithArity(1), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = when (this.index) {
        0 -> {
            val reference = value as ReferenceHolder<*>
            reference.clear()
            val registry = this.element as ListenerRegistry
            val consumers = registry.consumers
            val items = consumers.content
            val count = consumers.size
            var position = 0
            // Find the position of the reference among the registered consumers
            while (true) {
                if (position >= count) {
                    position = -1
                    break
                }
                // The match uses equality against the reference, and the scan stops at the first
                // hit, so only one entry is removed; for consumers [a, r, r] the position is 1.
                if ((items[position] as WeakValueRef<*>?) == reference) {
                    break
                }
                position++
            }

            val remaining = registry.consumers
            if (position >= 0) {
                remaining.removeAt(position)
            }
            // This runs even when the reference was not found, so onEmpty fires whenever the list
            // ends up empty.
            if (remaining.size == 0) {
                registry.onEmpty.invoke()
            }
            Unit
        }
        else -> {
            (this.element as ByteBufferChannel).close(value as Throwable?)
            Unit
        }
    }
}
