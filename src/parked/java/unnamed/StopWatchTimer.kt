/*
 * Condition2 under the stopwatch tag whose tick returns stopWatch.elapsed().
 */
package unnamed

class StopWatchTimer(
    val stopWatch: StopwatchTimes,
) : Condition2(
    WidgetKeys.stopwatchTag,
    TagRegistry.getRefreshRate(WidgetKeys.stopwatchTag),
) {

    override fun tick() = stopWatch.elapsed()

}
