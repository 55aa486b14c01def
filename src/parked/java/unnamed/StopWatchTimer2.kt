/*
 * Reports the stopwatch's elapsed milliseconds as minutes; for example, 90,000 ms gives 1.5.
 */
package unnamed

class StopWatchTimer2(val stopWatch: StopwatchTimes) : TagBase(swimEmKey, getRefreshRate(swimEmKey)) {
    override fun getElapsedMinutes(): Float = stopWatch.getElapsedMillis() / 60_000.0f
}
