/*
 * Holds shared corner shapes and corner sizes. Each LayoutStyle is made with
 * CornerShapeDefaults.allCorners and each CornerSizeDp from a float that matches the number in its
 * name. The CornerSizeDp set adds a 0 value that has no LayoutStyle counterpart. All values are
 * created once, when the object is first accessed.
 */
package unnamed

object DimensionTokens {
    val size48Dp: LayoutStyle = CornerShapeDefaults.allCorners(48f)
    val size28Dp: LayoutStyle = CornerShapeDefaults.allCorners(28f)
    val size32Dp: LayoutStyle = CornerShapeDefaults.allCorners(32f)
    val size4Dp: LayoutStyle = CornerShapeDefaults.allCorners(4f)
    val size16Dp: LayoutStyle = CornerShapeDefaults.allCorners(16f)
    val size20Dp: LayoutStyle = CornerShapeDefaults.allCorners(20f)
    val size12Dp: LayoutStyle = CornerShapeDefaults.allCorners(12f)
    val size8Dp: LayoutStyle = CornerShapeDefaults.allCorners(8f)

    val sizeSpec48Dp: CornerSizeDp = CornerSizeDp(48f)
    val sizeSpec28Dp: CornerSizeDp = CornerSizeDp(28f)
    val sizeSpec32Dp: CornerSizeDp = CornerSizeDp(32f)
    val sizeSpec4Dp: CornerSizeDp = CornerSizeDp(4f)
    val sizeSpec16Dp: CornerSizeDp = CornerSizeDp(16f)
    val sizeSpec20Dp: CornerSizeDp = CornerSizeDp(20f)
    val sizeSpec12Dp: CornerSizeDp = CornerSizeDp(12f)
    val sizeSpec0Dp: CornerSizeDp = CornerSizeDp(0f)
    val sizeSpec8Dp: CornerSizeDp = CornerSizeDp(8f)
}
