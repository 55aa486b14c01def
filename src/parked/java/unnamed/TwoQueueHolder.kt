/*
 * ObjectPair subclass holding two separate Queue instances created with it.
 */
package unnamed

class TwoQueueHolder : ObjectPair() {
    @JvmField
    val firstQueue = Queue()

    @JvmField
    val secondQueue = Queue()
}
