/*
 * Swipe settings, with a default threshold of 350 and friction of 5, plus mutable transition
 * state.
 */
package unnamed

public class SwipeConfig(
    public val swipeThreshold: Float = 350.0f,
    public val friction: Float = 5.0f,
) {
    public var transitionSpec: TransitionSpec? = null
    public var startTime: Long = 0L
}
