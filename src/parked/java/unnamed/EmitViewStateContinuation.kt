/*
 * Suspends while the root view model emits its view state with null.
 */
package unnamed

internal class EmitViewStateContinuation(
    private val outer: RootViewModel,
) {
    suspend fun emitViewState() {
        outer.emitViewState(null)
    }
}
