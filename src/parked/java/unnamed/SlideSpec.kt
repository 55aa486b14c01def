package unnamed

/**
 * Describes a slide transition.
 *
 * @param animationSpec The animation used for the slide.
 * @param slideOffset A callback to produce an offset for sliding in the content from (or sliding
 * out of) the given initial state.
 */
class SlideSpec(
    val animationSpec: FiniteAnimationSpec<SlideValue>,
    val slideOffset: (SlideValue) -> SlideValue
) {

    /**
     * Lambdas compare by identity, so two specs are equal only when they share the same
     * slideOffset instance.
     */
    override fun equals(other: Any?): Boolean = this === other || (
            other is SlideSpec &&
                    slideOffset == other.slideOffset &&
                    animationSpec == other.animationSpec)

    /**
     * Hashes the same two fields equals compares, keeping them consistent.
     */
    override fun hashCode(): Int = 31 * slideOffset.hashCode() + animationSpec.hashCode()

    override fun toString(): String = "Slide(slideOffset=$slideOffset, animationSpec=$animationSpec)"
}
