/*
 * Builds a 24 by 24 dp left-pointing arrow vector on first read of ArrowBack and stores it in
 * arrowBack. Later reads return that stored instance while arrowBack stays non-null.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

object ArrowBackIcons {
    var arrowBack: ImageVector? = null
}

val ArrowBackIcons.ArrowBack: ImageVector
    get() {
        if (arrowBack != null) {
            return arrowBack!!
        }
        // Viewport units equal the dp size, so one path unit draws as one dp.
        arrowBack = Builder(
            name = "Filled.ArrowBack",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            path(fill = SolidColor(Color(0xFF000000)), pathFillType = NonZero) {
                moveTo(20.0f, 11.0f)
                horizontalLineTo(7.83f)
                lineToRelative(5.59f, -5.59f)
                lineTo(12.0f, 4.0f)
                // Relative step from (12, 4) to (4, 12), the arrow's tip at the left edge.
                lineToRelative(-8.0f, 8.0f)
                lineToRelative(8.0f, 8.0f)
                lineToRelative(1.41f, -1.41f)
                lineTo(7.83f, 13.0f)
                horizontalLineTo(20.0f)
                // Closes the 2-unit-thick shaft, which runs between y = 11 and y = 13.
                verticalLineToRelative(-2.0f)
                close()
            }
        }
            .build()
        return arrowBack!!
    }
