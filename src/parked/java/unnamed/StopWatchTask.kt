/*
 * A stopwatch tag, built with the stopwatch refresh rate, whose value is the current reading.
 */
package unnamed

class StopWatchTask(
    val stopWatch: StopwatchTimes,
) : TagBase(TagRegistry.STOPWATCH, TagUtils.getRefreshRate(TagRegistry.STOPWATCH)) {

  override fun computeValue(): Any = stopWatch.currentValue();

}
