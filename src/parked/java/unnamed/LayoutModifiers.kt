/*
 * Builds padding values and padding modifiers: each modifier helper appends a Jp2 node that
 * carries four side amounts plus a description of them (NoInsets, SymmetricInsets or
 * FourSideInsets). The WithDefaults variants only forward to their counterparts with zero as the
 * default.
 */
package unnamed

fun symmetricPadding(horizontal: Float = 0f, vertical: Float = 0f): PaddingValues2 {
    return PaddingValues2(horizontal, vertical, horizontal, vertical)
}

fun paddingStartTopBottom(start: Float = 0f, top: Float = 0f, bottom: Float = 0f): PaddingValues2 {
    // The end side is always 0f; only start, top and bottom come from the arguments.
    return PaddingValues2(start, top, 0f, bottom)
}

fun calculateStart(
    scaleProvider: ScaleProvider,
    direction: ND1,
): Float {
    // Left-to-right takes getScaleAt and any other direction takes getScaleFor; calculateEnd uses
    // the opposite pairing.
    return if (direction == ND1.Ltr) scaleProvider.getScaleAt(direction) else scaleProvider.getScaleFor(
        direction,
    )
}

fun calculateEnd(
    scaleProvider: ScaleProvider,
    direction: ND1,
): Float {
    return if (direction == ND1.Ltr) scaleProvider.getScaleFor(direction) else scaleProvider.getScaleAt(
        direction,
    )
}

fun paddingFourSidesWithDefaults(modifier: Modifier2, start: Float = 0f, top: Float = 0f, end: Float = 0f, bottom: Float = 0f): Modifier2 {
    return paddingFourSides(modifier, start, top, end, bottom)
}

fun Modifier2.windowInsetsPadding(scaleProvider: ScaleProvider): Modifier2 {
    return this.then(ValueKey(scaleProvider, NamespaceInitializer(scaleProvider, 1)))
}

fun padding(modifier: Modifier2, allF: Float): Modifier2 {
    return modifier.then(
        Jp2(
            allF, allF, allF, allF, NoInsets(0),
        ),
    )
}

fun paddingSymmetric(modifier: Modifier2, horizontalF: Float, verticalF: Float): Modifier2 {
    // horizontalF fills both the start and end slots, verticalF both top and bottom.
    return modifier.then(
        Jp2(
            horizontalF, verticalF, horizontalF, verticalF,
            SymmetricInsets(horizontalF, verticalF),
        ),
    )
}

fun paddingSymmetricWithDefaults(modifier: Modifier2, horizontal: Float = 0f, vertical: Float = 0f): Modifier2 {
    return paddingSymmetric(modifier, horizontal, vertical)
}

fun paddingFourSides(modifier: Modifier2, start: Float, top: Float, end: Float, bottom: Float): Modifier2 {
    return modifier.then(
        Jp2(start, top, end, bottom, FourSideInsets(start, top, end, bottom)),
    )
}
