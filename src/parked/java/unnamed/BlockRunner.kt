/*
 * Starts a suspending block whose receiver is also its completion continuation, and returns that
 * same continuation object to the caller.
 */
package unnamed

public open class BlockRunner() {
    public constructor(i: Int) : this()

    public companion object {
        @JvmStatic
        public fun <T> launchBlock(block: suspend BlockContinuation<T>.() -> Unit): BlockContinuation<T> {
            val completion = BlockContinuation<T>(0)
            completion.nextStep = CoroutineFactory.createUnintercepted(block, completion, completion)
            return completion
        }
    }
}
