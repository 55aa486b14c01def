/*
 * Defines shared vectors of one to four components, each filled entirely with positive or entirely
 * with negative float infinity, plus a helper that makes a float AnimatedValue.
 */
package unnamed

val positiveInfinity1D = Vector1D(Float.POSITIVE_INFINITY)

val positiveInfinity2D = Vector2D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)

val positiveInfinity3D = Vector3D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)

val positiveInfinity4D = Vector4D(
    Float.POSITIVE_INFINITY,
    Float.POSITIVE_INFINITY,
    Float.POSITIVE_INFINITY,
    Float.POSITIVE_INFINITY
)

val negativeInfinity1D = Vector1D(Float.NEGATIVE_INFINITY)

val negativeInfinity2D = Vector2D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)

val negativeInfinity3D = Vector3D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)

val negativeInfinity4D = Vector4D(
    Float.NEGATIVE_INFINITY,
    Float.NEGATIVE_INFINITY,
    Float.NEGATIVE_INFINITY,
    Float.NEGATIVE_INFINITY
)

/**
 * The 0.01f after the converter is fixed for every value this helper makes, so callers cannot pass
 * their own.
 */
fun animatedFloat(initialValue: Float) = AnimatedValue(initialValue, FloatVectorConverter, 0.01f)
