/*
 * Exposes DEFAULT_SIZE 200f; first access also runs SpacingValues.of(16, 8).
 */
package unnamed

public object SizeConstants {
    init {
        SpacingValues.of(16, 8)
    }

    @JvmField
    public val DEFAULT_SIZE: Float = 200f
}
