/*
 * Builds a 24 by 24 dp outlined flag icon as a vector drawn with one black, nonzero-filled path.
 * The icon is cached in a field so that later calls return the same instance.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

object FlagIcons {

    /**
     * Null until the first getFlagIcon call stores the built vector here.
     */
    var flagIcon: ImageVector? = null

    fun getFlagIcon(): ImageVector {
        if (flagIcon != null) return flagIcon!!
        return ImageVector.Builder(
            name = "Outlined.Flag",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                pathFillType = PathFillType.NonZero
            ) {
                // The first subpath traces the inner flag area clockwise on screen, from (12.36,
                // 6) round to (7, 12) and back.
                moveTo(12.36f, 6.0f)
                lineToRelative(0.4f, 2.0f)
                horizontalLineTo(18.0f)
                verticalLineToRelative(6.0f)
                horizontalLineToRelative(-3.36f)
                lineToRelative(-0.4f, -2.0f)
                horizontalLineTo(7.0f)
                verticalLineTo(6.0f)
                horizontalLineToRelative(5.36f)
                // The second subpath traces the outer outline, with its pole reaching down to y
                // 21, counter-clockwise. Under NonZero filling the two windings cancel inside the
                // first subpath, so that area stays hollow.
                moveTo(14.0f, 4.0f)
                horizontalLineTo(5.0f)
                verticalLineToRelative(17.0f)
                horizontalLineToRelative(2.0f)
                verticalLineToRelative(-7.0f)
                horizontalLineToRelative(5.6f)
                lineToRelative(0.4f, 2.0f)
                horizontalLineToRelative(7.0f)
                verticalLineTo(6.0f)
                horizontalLineToRelative(-5.6f)
                lineTo(14.0f, 4.0f)
                close()
            }
        }.build()
            .also {
                flagIcon = it
            }
    }
}
