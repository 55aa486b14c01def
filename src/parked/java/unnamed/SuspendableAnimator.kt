/*
 * Lets a fling animation run with a per-value dispatcher; the plain animate call forwards here
 * with DefaultDispatcher.
 */
package unnamed

interface SuspendableAnimator : FlingAnimator {
    suspend fun animateWithCallback(
        flingStepCallback: FlingStepCallback,
        initialVelocity: Float,
        dispatcher: (Float) -> Unit
    ): Float?

    override suspend fun animate(flingStepCallback: FlingStepCallback, initialVelocity: Float): Float? {
        return animateWithCallback(flingStepCallback, initialVelocity, DefaultDispatcher)
    }
}
