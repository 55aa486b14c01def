/*
 * Shared tween spec for Float animations built on MotionCurves.DURATION_SPEC.
 */
package unnamed

val defaultSpacing: TweenAnimationSpec<Float> = TweenAnimationSpec(15, MotionCurves.DURATION_SPEC, 2)
