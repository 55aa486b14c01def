/*
 * Holds four fixed tokens under readable names for shared use.
 */
package unnamed

object ThemeTokens {
    val bodySmallStyle = xe3.BodySmall
    val cornerExtraSmall: HG2 = HG2.CornerExtraSmall
    val inverseOnSurfaceRole: ZY = ZY.InverseOnSurface
    val inverseSurfaceRole: ZY = ZY.InverseSurface
}
