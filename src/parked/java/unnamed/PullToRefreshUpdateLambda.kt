/*
 * Finishes the pull if the node is refreshing, and otherwise starts one.
 */
package unnamed

class PullToRefreshUpdateLambda(
    private val state: PullToRefreshNode,
) {
    suspend fun run() {
        if (!state.refreshing) {
            state.startPull()
        } else {
            state.finishPull()
        }
    }
}
