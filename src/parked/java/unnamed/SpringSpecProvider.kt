/*
 * Returns one DampedSpringAnimation, built once from dampingRatio and stiffness, for every index.
 */
package unnamed

class SpringSpecProvider(
    dampingRatio: Float,
    stiffness: Float,
) : IndexedAnimations {

    val spec = DampedSpringAnimation(
        dampingRatio,
        stiffness,
        0.01f,
    )

    override fun get(i: Int): FloatMapper = spec
}
