/*
 * Holds lookup tables for FlagSystem type masks, plus a helper that unpacks a packed padding value
 * into side positions on a DrawTarget.
 */
package unnamed

object FlagLookup {
    /**
     * Maps each single-bit mask from 1 to 128 to its constant; unmaskedType has no entry here.
     */
    @JvmField
    val flagsByMask = FlagSparseArray<FlagSystem>(8).apply {
        put(1, FlagSystem.typeMask1)
        put(2, FlagSystem.typeMask2)
        put(4, FlagSystem.typeMask4)
        put(8, FlagSystem.typeMask8)
        put(16, FlagSystem.typeMask16)
        put(32, FlagSystem.typeMask32)
        put(64, FlagSystem.typeMask64)
        put(128, FlagSystem.typeMask128)
    }

    /**
     * Lists all nine constants including unmaskedType, in an order that is not bit order.
     */
    @JvmField
    val allFlags = arrayOf<FlagSystem>(
        FlagSystem.typeMask1,
        FlagSystem.typeMask2,
        FlagSystem.typeMask4,
        FlagSystem.typeMask64,
        FlagSystem.typeMask16,
        FlagSystem.typeMask32,
        FlagSystem.typeMask8,
        FlagSystem.unmaskedType,
        FlagSystem.typeMask128,
    )

    /**
     * Applies four 16-bit insets packed into [paddingRect]; the value -1 means no insets.
     */
    @JvmStatic
    fun applyPadding(
        provider: DrawTarget, direction: PaddingProvider, paddingRect: Long, frameWidth: Int, frameHeight: Int
    ) {
        // The 64 bits split into left, top, right and bottom from high to low, each 0 to 65535.
        if (!PackedBounds.equalsValue(paddingRect, -1L)) {
            val padLeft = (paddingRect ushr 48 and 0xFFFF).toInt()
            val padTop = (paddingRect ushr 32 and 0xFFFF).toInt()
            val padRight = (paddingRect ushr 16 and 0xFFFF).toInt()
            val padBottom = (paddingRect and 0xFFFF).toInt()
            provider.setSide(direction.leftSide(), padLeft)
            provider.setSide(direction.topSide(), padTop)
            // Right and bottom become positions from the frame origin, while left and top stay raw
            // insets. For example, frameWidth 400 with padRight 20 sets the right side to 380.
            provider.setSide(direction.rightSide(), frameWidth - padRight)
            provider.setSide(direction.bottomSide(), frameHeight - padBottom)
        }
    }
}
