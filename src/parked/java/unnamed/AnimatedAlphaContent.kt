/*
 * Builds a modifier that animates content from a boolean transition state. True maps to full scale
 * and opacity, and false maps to 0.8 scale and zero opacity. Scale and alpha are two separate
 * transition animations on the same state. Scale uses the fast spatial spring spec and alpha uses
 * the fast effects spring spec. Both animated values are then applied to the incoming modifier
 * through a graphics layer.
 */
package unnamed

class AnimatedAlphaContent(private val alphaState: MutableState2<Boolean>) : Function3<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int,
    ): Modifier {
        composer.M(-1498516085)

        // Spatial spec drives the scale, effects spec drives the alpha
        val spec = MotionSpecs.springSpec(MotionSpecKey.FastSpatial, composer)

        val effectSpec = MotionSpecs.springSpec(MotionSpecKey.FastEffects, composer)

        val floatConverter = VectorConverters.FloatConverter

        // Scale: 1 when the state is true, 0.8 otherwise
        val currentScaleVisible = alphaState.transitionState.current.value
        composer.M(-1553362193)
        // The start value follows the transition's current state and the end value follows its
        // target state, so a change from false to true animates scale from 0.8 to 1.
        val initialScale = if (currentScaleVisible) 1f else .8f
        composer.G()
        val targetScaleVisible = alphaState.targetState.value
        composer.M(-1553362193)
        val targetScale = if (targetScaleVisible) 1f else .8f
        composer.G()
        alphaState.getSegment()
        composer.M(386845748)
        composer.G()
        val scaleAnimation =
            TransitionAnimations.create(
                alphaState,
                initialScale,
                targetScale,
                spec,
                floatConverter,
                composer,
                196608
            )

        // Alpha: 1 when the state is true, 0 otherwise
        val currentAlphaVisible = alphaState.transitionState.current.value
        composer.M(2073045083)
        // Alpha uses the same current-to-target mapping, so a change from true to false fades from
        // 1 to 0 on its own spring.
        val initialAlpha = if (currentAlphaVisible) 1f else 0f
        composer.G()
        val targetAlphaVisible = alphaState.targetState.value
        composer.M(2073045083)
        val targetAlpha = if (targetAlphaVisible) 1f else 0f
        composer.G()
        alphaState.getSegment()
        composer.M(-281714272)
        composer.G()
        val alphaFloat =
            TransitionAnimations.create(
                alphaState,
                initialAlpha,
                targetAlpha,
                effectSpec,
                floatConverter,
                composer,
                196608
            )
        // The animated scale value goes into both scale positions, so content shrinks evenly, such
        // as 0.8 on each axis when the state is false; the animated alpha follows them.
        val result =
            GraphicsLayerModifiers.graphicsLayer(
                modifier,
                scaleAnimation.valueState.value,
                scaleAnimation.valueState.value,
                alphaFloat.valueState.value,
                0f,
                null,
                131064
            )
        composer.G()
        return result
    }

}
