/*
 * Runs when the channel finishes, with a null or non-null cause. It passes the cause to onError,
 * closes the queue with that cause, then gives each leftover element and the cause to onElement.
 */
package unnamed

class ChannelCloseHandler(val onError: FileCacheRemovalHandler, val channel: MessageConsumer<Any>, val onElement: UpdateCompletionHandler): LambdaWithArity(1),
    Function1<Throwable?, Unit> {
        override fun invoke(e: Throwable?) {
            onError(e)
            channel.queue.closeOrCancel(false, e)
            // Hand every element still buffered to onElement
            do {
                // The loop ends at the first null that getOrNull returns.
                val element = channel.queue.tryReceive().getOrNull()
                if (element != null) {
                    onElement(element, e)
                }
            } while (element != null)
        }
}
