package unnamed

/**
 * Returns null when no second down arrives within DoubleTapTimeout.
 */
private suspend fun yq.awaitSecondDown(
    firstUp: PA2
): PA2? = withTimeoutOrNull(DoubleTapTimeout) {
    val minUptime = firstUp.b + 40L // ms
    var change: PA2
    //  The second tap doesn't count if it happens within 40 ms of the first tap
    do {
        change = awaitDown()
    } while (change.b < minUptime)
    change
}
