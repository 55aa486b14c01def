/*
 * Float metric giving the stopwatch's elapsed value divided by 3,600,000, so 5,400,000 gives 1.5.
 */
package unnamed

class ElapsedHoursMetric(val stopWatch: StopwatchTimes):
    TagBase<Float>(WidgetKeys.swimEhKey, getRefreshRate(WidgetKeys.swimEhKey)) {
    override val value: Float
        get() = stopWatch.elapsed.toFloat()/(1000*60*60)
}
