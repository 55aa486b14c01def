/*
 * Draw modifier node that, on attach and on retry, calls provider inside observeReads and stores
 * the result in lastState.
 */
package unnamed

class InvalidatingModifierNode(
    val provider: ExtraData,
    val enabled: Boolean,
    val scope: Timestamped
) : ModifierNodeBase(), DrawModifier, OnboardingListener {
    var lastState: Measurement? = null
    val anchor: Float = Float.NaN

    override fun onAttach() {
        observeReads {
            lastState = provider()
        }
    }

    override fun onRetry() {
        observeReads {
            lastState = provider()
        }
    }
}
