/*
 * Value type holding a fixed glow color and draw padding. Equality compares the colors through
 * TransformOrigin.isSameColor and the padding with equals. hashCode combines the same two fields
 * with a factor of 31.
 */
package unnamed

@StabilityMarker
class OverscrollConfiguration {
    @JvmField
    val glowColor: Long = ColorUtil.fromArgb(4284900966L)
    @JvmField
    val drawPadding: PaddingValues2 = ModifierApplier.symmetricPadding(0.0f, 0.0f, 3)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OverscrollConfiguration

        if (!TransformOrigin.isSameColor(glowColor, other.glowColor)) return false
        if (drawPadding != other.drawPadding) return false

        return true
    }

    override fun hashCode(): Int {
        return drawPadding.hashCode() + glowColor.hashCode() * 31
    }

    override fun toString(): String {
        val builder = StringBuilder("OverscrollConfiguration(glowColor=")
        // ColorFormatting writes the color together with the separator that follows it.
        ColorFormatting.appendWithSuffix(glowColor, ", drawPadding=", builder)
        return builder.append(drawPadding).append(')').toString()
    }
}
