/*
 * Holds the settings for a color swatch item as a value: equals and hashCode cover the key, type,
 * compact and animated flags, and extra data. createState builds a new ColorSwatchStateImpl from
 * them, and applyState pushes the same values into an existing holder.
 */
package unnamed

internal class ColorSwatchState(
    val key: StateKey,
    val type: DisplayType,
    val compact: Boolean,
    val animated: Boolean,
    val extra: ExtraData?
) : BaseAdapterState() {

    override fun equals(other: Any?): Boolean {
        return this === other || (other is ColorSwatchState)
                && key == other.key
                && type == other.type
                && compact == other.compact
                && animated == other.animated
                && extra == other.extra
    }

    override fun hashCode(): Int {
        var hashCode = 0
        // Each step multiplies by 31. The empty steps keep the slot positions of the constructor
        // arguments that are always null, so changing the field order changes every hash.
        hashCode = 31 * hashCode + key.hashCode()
        hashCode = 31 * hashCode + type.hashCode()
        // Slots that are always null contribute 0
        hashCode = 31 * hashCode
        hashCode = 31 * hashCode + compact.hashCode()
        hashCode = 31 * hashCode + animated.hashCode()
        hashCode = 31 * hashCode
        hashCode = 31 * hashCode + (if (extra == null) 0 else extra.hashCode())
        hashCode = 31 * hashCode
        return hashCode
    }

    override fun createState(): StateHolder {
        return ColorSwatchStateImpl(null, extra, type, null, null, key, compact, animated)
    }

    override fun applyState(holder: StateHolder) {
        (holder as ColorSwatchStateImpl).update(null, extra, type, null, null, key, compact, animated)
    }
}
