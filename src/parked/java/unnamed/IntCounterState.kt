/*
 * Integer counter on a replaying buffered flow, where increment emits the newest buffered value
 * plus amount through tryEmit.
 */
package unnamed

public class IntCounterState(
    replay: Int,
    bufferCapacity: Int,
    onBufferOverflow: BufferOverflow
) : Flow3<Int>(replay, bufferCapacity, onBufferOverflow), Scope {

    // The current value is the last entry of the replay window.
    override val value: Int
        get() = synchronized(this) {
            val values = buffer!!
            (getBufferAt(values, replayIndex + (head() + bufferSize - replayIndex).toInt() - 1L) as Number).toInt()
        }

    public fun increment(amount: Int) {
        synchronized(this) {
            val values = buffer!!
            // The index reduces to head() + bufferSize - 1, the newest slot, and holding the lock
            // keeps the read and the emit atomic.
            tryEmit((getBufferAt(values, replayIndex + (head() + bufferSize - replayIndex).toInt() - 1L) as Number).toInt() + amount)
        }
    }
}
