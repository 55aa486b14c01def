/*
 * Bridges events to a delegate. apply casts the delegate to EventCallback, passes it any value and
 * always returns true. accept casts the delegate to LayoutHolder and updates its stopwatch
 * according to the ordinal of a StopwatchEvent's type. Each method throws a ClassCastException if
 * the delegate or value is not the type it casts to. In the stopwatch, 0 in startTime or pauseTime
 * means that timestamp is unset.
 */
package unnamed

class StopwatchListener(
    @JvmField val delegate: Any
) : EventAction,
    Acceptor {

    override fun apply(value: Any): Boolean {
        delegate as EventCallback
        delegate.invoke(value = value)
        return true
    }

    override fun accept(value: Any) {
        value as StopwatchEvent
        val stopwatch: Stopwatch = (delegate as LayoutHolder).stopwatch
        // Events are told apart by their declaration order.
        when (value.type.ordinal) {
            // A fresh start: clears any pause and stamps the start time.
            0 -> {
                stopwatch.pauseTime = 0L
                stopwatch.startTime = System.currentTimeMillis()
            }
            1 -> {
                stopwatch.pauseTime = System.currentTimeMillis()
            }
            // Clears all three fields, which returns the stopwatch to its initial unset state.
            2 -> {
                stopwatch.startTime = 0L
                stopwatch.pauseTime = 0L
                stopwatch.accumulatedTime = 0L
            }
            // When isPaused() is false and both timestamps are set, the elapsed span is banked and
            // timing restarts. Otherwise timing just starts now.
            3 -> {
                if (stopwatch.isPaused()) {
                    stopwatch.pauseTime = System.currentTimeMillis()
                    return
                }
                val startTime: Long = stopwatch.startTime
                if (startTime != 0L) {
                    val pauseTime: Long = stopwatch.pauseTime
                    if (pauseTime != 0L) {
                        // For example, start 1000, pause 4000 and accumulated 500 give accumulated
                        // 3500.
                        stopwatch.accumulatedTime = pauseTime - startTime + stopwatch.accumulatedTime
                        stopwatch.pauseTime = 0L
                        stopwatch.startTime = System.currentTimeMillis()
                        return
                    }
                }
                stopwatch.pauseTime = 0L
                stopwatch.startTime = System.currentTimeMillis()
            }
            // Same checks as case 3, but when both timestamps are set it does a full reset instead
            // of banking the time.
            4 -> {
                if (stopwatch.isPaused()) {
                    stopwatch.pauseTime = System.currentTimeMillis()
                    return
                }
                // Reaching here means isPaused() was false.
                if (stopwatch.startTime != 0L && stopwatch.pauseTime != 0L) {
                    stopwatch.startTime = 0L
                    stopwatch.pauseTime = 0L
                    stopwatch.accumulatedTime = 0L
                    return
                }
                stopwatch.pauseTime = 0L
                stopwatch.startTime = System.currentTimeMillis()
            }
            else -> return
        }
    }
}
