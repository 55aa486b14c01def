/*
 * Bound value for the CMPSS series, refreshed at the rate configured for that name. It turns each
 * CompassState from the shared compass flow into a heading string with HeadingFormatter.
 */
package unnamed

/**
 * Tag exposing the formatted compass heading.
 */
class CmpssTag : RxBoundValue<CompassState>(
    seriesName = "CMPSS",
    sourceStream = CompassFlowProvider.sharedCompassFlow,
    refreshRate = getRefreshRate("CMPSS")
) {
    init {
        val compassStateString = CompassFlowProvider.compassStateSource.provideLatestValue()?.let { HeadingFormatter.format(it.headingDegrees) }
    }

    override fun computeValue(nextValue: CompassState): String {
        return HeadingFormatter.format(nextValue.headingDegrees)
    }
}
