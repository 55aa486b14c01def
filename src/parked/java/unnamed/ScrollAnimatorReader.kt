/*
 * Reads the animator's current value as a Float; the value must be a Number, or the cast throws.
 */
package unnamed

class ScrollAnimatorReader(
    val state: ScrollAnimator
) : Function0<Float> {
    override fun invoke() = (state.value as Number).toFloat()
}
