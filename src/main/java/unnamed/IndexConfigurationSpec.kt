/*
 * Carries one fixed format number; equality, hashing and the text form use only that number, so
 * any two instances compare equal.
 */
package unnamed

// The passed value is ignored; the format is always 5123.
class IndexConfigurationSpec(
    @Suppress("UNUSED_PARAMETER") ignoredFormat: Int
) {
    val format: Int = 5123

    /**
     * Passes 0, which is dropped like any other value.
     */
    constructor() : this(0)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is IndexConfigurationSpec && format == other.format
    }

    override fun hashCode(): Int = format.hashCode()

    override fun toString(): String = "IndexConfigurationSpec(format=$format)"
}
