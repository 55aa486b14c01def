package unnamed

/**
 * Five distinct SceneUtils instances, each created once when this object is first loaded.
 */
object LayoutUtils : ArchiveHeader {
    @JvmField
    val instance: SceneUtils = SceneUtils()

    @JvmField
    val sentinelSecond: SceneUtils = SceneUtils()

    @JvmField
    val sentinelThird: SceneUtils = SceneUtils()

    @JvmField
    val sentinelFourth: SceneUtils = SceneUtils()

    @JvmField
    val sentinelFifth: SceneUtils = SceneUtils()

    /**
     * Returns the low 32 bits of the packed value for a vertical orientation, otherwise the high 32 bits.
     */
    @JvmStatic
    fun getDimension(spec: MeasureSpec): Int {
        val packed = spec.packedValue()
        // For example, 0x0000000A_00000014 gives 20 when vertical and 10 otherwise; the high half
        // comes from an arithmetic shift.
        return (if (spec.orientation() == Insets2.Vertical) packed and 0xFFFFFFFFL else packed shr 32).toInt()
    }
}
