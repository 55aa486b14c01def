package unnamed

/**
 * Runs the animation that matches the node's current refresh flag.
 */
internal suspend fun PullToRefreshModifierNode.updateCoroutine() {
    // Exactly one branch runs per call, chosen by the value of x at the time of the call.
    if (!x) {
        W1()
    } else {
        PullToRefreshModifierNode.V1(this)
    }
}
