/*
 * Describes one typeface lookup by family, weight, style, synthesis and a cache key object.
 * Equality and hashing cover all five fields. toString prints the style and synthesis codes as
 * names instead of numbers.
 */
package unnamed

class TypefaceRequest(
    val fontFamily: TypefaceFamily?,
    val fontWeight: FontFamilyRef,
    val fontStyle: Int,
    val fontSynthesis: Int,
    val resourceLoaderCacheKey: Any?
) {
    /**
     * Fields are compared in declaration order; a null family or cache key equals only another
     * null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypefaceRequest) return false
        if (fontFamily != other.fontFamily) return false
        if (fontWeight != other.fontWeight) return false
        if (fontStyle != other.fontStyle) return false
        if (fontSynthesis != other.fontSynthesis) return false
        if (resourceLoaderCacheKey != other.resourceLoaderCacheKey) return false
        return true
    }

    override fun hashCode(): Int {
        // The weight enters the hash through its numeric weight field, not fontWeight.hashCode().
        // Style and synthesis are then mixed in with HashUtils.combine, and a null family or cache
        // key contributes 0.
        var i = ((fontFamily?.hashCode() ?: 0) * 31 + fontWeight.weight) * 31
        i = HashUtils.combine(fontStyle, i, 31)
        i = HashUtils.combine(fontSynthesis, i, 31)
        return i + (resourceLoaderCacheKey?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val builder =
            StringBuilder("TypefaceRequest(fontFamily=").append(fontFamily).append(", fontWeight=")
        builder.append(fontWeight).append(", fontStyle=")
        // The when value is appended through also; for example a fontStyle of 2 appends Invalid.
        when (fontStyle) {
            0 -> "Normal"
            1 -> "Italic"
            else -> "Invalid"
        }.also {
            builder.append(it)
        }
        builder.append(", fontSynthesis=")
        // Only 0, 1, 2 and 65535 have names; any other value, for example 3, prints Invalid.
        when (fontSynthesis) {
            0 -> "None"
            1 -> "Weight"
            2 -> "Style"
            65535 -> "All"
            else -> "Invalid"
        }.also {
            builder.append(it)
        }
        builder.append(", resourceLoaderCacheKey=")
        builder.append(resourceLoaderCacheKey).append(')')
        return builder.toString()
    }
}
