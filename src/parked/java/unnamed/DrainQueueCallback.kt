/*
 * On failure, reports the cause and closes the queue's holder with it. It then polls each leftover
 * item into itemHandler with that cause until none remain.
 */
package unnamed

internal class DrainQueueCallback(val failureHandler: ValueTransformLambda, val queue: ItemQueue<Any?>, val itemHandler: ItemHandler) : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        this.failureHandler.invoke(cause)
        this.queue.holder.close(false, cause)
        while (true) {
            val item = ReceiveResult.getOrNull(this.queue.holder.poll())
            if (item != null) {
                this.itemHandler.invoke(item, cause)
            } else {
                return
            }
        }
    }
}
