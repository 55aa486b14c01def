/*
 * Runs a transform block exclusively under the mutator mutex at the given priority, with
 * isTransforming true for its duration.
 */
package unnamed

internal suspend fun DefaultTransformableState.transformCoroutine(
    mutatePriority: DispatcherType,
    transformBlock: suspend TransformScope.() -> Unit
) {
    mutatorMutex.mutate(mutatePriority, frameListener) {
        isTransforming.value = true
        try {
            transformBlock()
        } finally {
            // Runs in finally, so the flag also resets when the block throws or is cancelled.
            isTransforming.value = false
        }
    }
}
