/*
 * A suspending callable that takes a fling animation callback and a float value.
 */
package unnamed

interface SuspendFloatUpdater {
    suspend operator fun invoke(
        state: FlingAnimationCallback,
        value: Float,
    )
}
