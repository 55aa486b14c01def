/*
 * Works out height constraints for a number of text lines from a measured one-line height and a
 * per-line spacing, measuring once and keeping the values. The Factory companion reuses the passed
 * cache, or else the last instance it built, when direction, merged font, density value and
 * resolver all match. Otherwise it builds and remembers a new one.
 */
package unnamed

class TextLayoutCache(val layoutDirection: LayoutDirection, val fontFamily: FontFamilyHolder, val density: DensityImpl, val resolver: FontFamilyResolver) {
    val mergedFont = merge(this.fontFamily, this.layoutDirection)
    /**
     * NaN marks baseline and lineSpacing as not yet measured; computeOffset fills both on first
     * use.
     */
    var baseline: Float = Float.NaN
    var lineSpacing: Float = Float.NaN

    fun computeOffset(lineIndex: Int, constraints: Long): Long {
        var currentBaseline = this.baseline
        var currentSpacing = this.lineSpacing
        if (currentBaseline.isNaN() || currentSpacing.isNaN()) {
            var measured = ParagraphMeasurer.measure(
                MeasureText.SINGLE,
                this.mergedFont,
                constraintsOf(0, 0, 15),
                this.density,
                this.resolver,
                null,
                1,
                96
            )
            val firstLineHeight = measured.height()
            measured = ParagraphMeasurer.measure(
                MeasureText.DOUBLE,
                this.mergedFont,
                constraintsOf(0, 0, 15),
                this.density,
                this.resolver,
                null,
                2,
                96
            )
            val doubleLineHeight = measured.height()
            // baseline is the one-line height and lineSpacing the extra height a second line adds.
            // For example, heights of 20 and 38 give 20 and 18.
            currentBaseline = firstLineHeight
            currentSpacing = doubleLineHeight - firstLineHeight
            this.baseline = currentBaseline
            this.lineSpacing = currentSpacing
        }
        // For one line the minimum height is kept. Otherwise the height of lineIndex lines is
        // clamped to 0..maxHeight: lineIndex 3 with baseline 20, spacing 18 and maxHeight 50 gives
        // round(56), clamped to 50.
        val targetHeight = if (lineIndex != 1) {
            val calculatedHeight = Math.round(currentSpacing * (lineIndex - 1) + currentBaseline)
            val safeHeight = if (calculatedHeight < 0) 0 else calculatedHeight
            val maxHeight = Constraints.maxHeight(constraints)
            if (safeHeight > maxHeight) maxHeight else safeHeight
        } else Constraints.minHeight(constraints)

        // Only the minimum height changes; both widths and maxHeight pass through unchanged.
        return Constraints(
            Constraints.minWidth(constraints),
            Constraints.maxWidth(constraints),
            targetHeight,
            Constraints.maxHeight(constraints)
        )
    }

    companion object Factory {
        var cachedInstance: TextLayoutCache? = null

        /**
         * Density is compared by its density value only, so a change in fontScale alone still
         * reuses a cache.
         */
        fun obtain(existingCache: TextLayoutCache?, layoutDirection: LayoutDirection, fontFamily: FontFamilyHolder, density: Density, fontFamilyResolver: FontFamilyResolver): TextLayoutCache {
            val resolvedFont = merge(fontFamily, layoutDirection)
            if (existingCache != null &&
                layoutDirection === existingCache.layoutDirection &&
                resolvedFont == existingCache.fontFamily &&
                density.density == existingCache.density.density &&
                fontFamilyResolver === existingCache.resolver) {
                return existingCache
            }

            // Falls back to the last built instance, which every caller of obtain shares.
            val cached = cachedInstance
            if (cached != null &&
                layoutDirection === cached.layoutDirection &&
                resolvedFont == cached.fontFamily &&
                density.density == cached.density.density &&
                fontFamilyResolver === cached.resolver) {
                return cached
            }

            // Nothing reusable: build a new instance and remember it.
            val mergedFont = merge(fontFamily, layoutDirection)
            val densityImpl = density.density
            val fontScale = density.fontScale
            var createCache = TextLayoutCache(layoutDirection, mergedFont, DensityImpl(densityImpl, fontScale), fontFamilyResolver)
            cachedInstance = createCache
            return createCache
        }
    }
}
