/*
 * Holds a shared color role and the alpha used for disabled content.
 */
package unnamed

object ComponentTokens {
    val onSurfaceVariant = ColorRole.OnSurfaceVariant
    val disabledAlpha: Float = 0.38f
}
