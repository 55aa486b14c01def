package unnamed

// Reuses the last result while all inputs stay the same.
class CachedReadSource(
    val upstream: OffsetProvider
) : ReadSource {

    var lastInputSource: ym1? = null
    var lastPosition: IntSizeEquality? = null
    var lastSource: ND1? = null
    var lastOffset: IntSizeEquality? = null
    var lastResult: CachedValue? = null

    override fun read(
        source: ym1,
        target: Long,
        layoutDirection: ND1,
        currentSize: Long
    ): Long {
        // A cached result is reused only when source, target, layoutDirection and currentSize all match.
        val cachedResult = lastResult
        if (cachedResult != null &&
            lastInputSource == source &&
            lastPosition?.packedValue == target &&
            lastSource == layoutDirection &&
            lastOffset?.packedValue == currentSize
        ) {
            return cachedResult.value
        }

        val result = upstream.read(
            source,
            target,
            layoutDirection,
            currentSize
        )

        // Inputs are stored only after upstream returns, so a read that throws leaves the previous
        // cache in place.
        lastInputSource = source
        lastPosition = IntSizeEquality(target)
        lastSource = layoutDirection
        lastOffset = IntSizeEquality(currentSize)
        lastResult = CachedValue(result)

        return result
    }
}
