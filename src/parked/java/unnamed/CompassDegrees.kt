package unnamed

/**
 * Compass heading in whole degrees, kept within 0..360.
 */
class CompassDegrees() : RxBoundValue<CompassState>(
    widgetKey = "CMP",
    flow = CompassFlowProvider.sharedCompassFlow,
    refreshRate = TagRegistry.getRefreshRate("CMP")
) {
    init {
        // The current heading is read once here; the result is not kept
        CompassFlowProvider.compassStateSource.currentState()
            ?.headingDegrees
            ?.toDegreeInt()
            ?.coerceIn(0, 360)
    }

    /**
     * rem maps 360 to 0. A negative heading keeps its sign (-90 rem 360 = -90), which coerceIn
     * then clamps to 0.
     */
    override fun computeValue(nextValue: CompassState): Int? {
        return nextValue.headingDegrees
            .toDegreeInt()
            .rem(360)
            .coerceIn(0, 360)
    }
}
