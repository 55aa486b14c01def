/*
 * Shared function object that sets a ScreenHost's overlay flag to false.
 */
package unnamed

object ClearFlagLambda : (ScreenHost) -> Unit {
    override fun invoke(instance: ScreenHost) {
        instance.overlay.flag = false
    }
}
