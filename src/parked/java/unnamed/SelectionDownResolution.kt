package unnamed

internal suspend fun PointerTimeoutScope.downResolution(
    id: Long,
    position: PositionRef
): PressResolution {
    val dragChange = awaitSlopOrCancel(id, PositionCallback(position, 3))
    // Compares against the packed pair of NaN floats, ignoring the sign bits
    if (dragChange != null && (position.value and 0x7fffffff7fffffffL) != 9205357640488583168L) {
        return PressResolution.Drag
    }

    // With no drag, the first change of the latest event decides: a release is consumed as Up,
    // anything else cancels.
    val change = latestEvent().changes.first()
    if (isReleased(change)) {
        change.consume()
        return PressResolution.Up
    }
    return PressResolution.Cancel
}
