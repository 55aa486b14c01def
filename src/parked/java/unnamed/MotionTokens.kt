/*
 * Shared easing curves and a duration spec for animations; DECELERATE_EASING is visible only
 * inside this file.
 */
package unnamed

@JvmField
val STANDARD_EASING = CubicEasing(0.4f, 0.0f, 0.2f, 1.0f)

private val DECELERATE_EASING = CubicEasing(0.0f, 0.0f, 0.2f, 1.0f)

@JvmField
val EMPHASIZED_EASING = CubicEasing(0.4f, 0.0f, 1.0f, 1.0f)

@JvmField
val DURATION_SPEC = MultiRoleHandler(3)
