package unnamed

/**
 * composer must not be null, or this throws a NullPointerException.
 */
fun animateColor(color: PropertyMapping, targetValue: FlowAlias?, composer: Composer?): ColorStateHolder {
    // The vector converter depends only on the color space, so it is remembered per color space.
    val colorSpaceChanged = composer!!.changed(color.colorSpace)
    var vectorized = composer.rememberedValue()
    // Composer.Empty means nothing is remembered yet, as on first composition.
    if (colorSpaceChanged || vectorized === Composer.Empty) {
        vectorized = ColorVectorConverters.forColorSpace(color.colorSpace) as VectorConverter
        composer.updateRememberedValue(vectorized)
    }
    return animateValue(
        color,
        vectorized as VectorConverter,
        targetValue,
        label = "ColorAnimation",
        composer = composer,
        changed = 0
    )
}
