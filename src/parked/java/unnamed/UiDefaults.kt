/*
 * Shared UI defaults: padding and corner radius come from dimension tokens, elevation reuses a
 * default padding, and both line limits are 1.
 */
package unnamed

object UiDefaults {
    @JvmField
    val DefaultPadding: Float = DimenTokens.padding

    @JvmField
    val DefaultMaxLines: Int = 1

    @JvmField
    val DefaultMinLines: Int = 1

    @JvmField
    val DefaultElevation: Float = SpacingDefaults.defaultPadding

    @JvmField
    val DefaultCornerRadius: Float = DimenTokens.cornerRadius
}
