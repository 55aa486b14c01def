/*
 * Tag whose current value is the stopwatch's elapsed() divided by 1000, so 1500 reads as 1.5.
 */
package unnamed

class StopWatchTimer(
    private val stopWatch: StopwatchTimes
): TagBase(
    key = WidgetKeys.swimEsKey,
    refreshRateInSeconds = TagRegistry.getRefreshRate(WidgetKeys.swimEsKey),
) {
    override fun currentValue(): Any {
        return stopWatch.elapsed() / 1000.0f
    }
}
