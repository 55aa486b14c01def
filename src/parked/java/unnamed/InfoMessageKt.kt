/*
 * Renders a message as a row holding an info icon, a 4 dp gap and the text, both tinted with the
 * theme's onSurface color, building the icon vector once and caching it.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

@Composable
fun InfoMessage(message: String, modifier: Modifier = Modifier) {
    // Only a call that finds the cache null builds the vector; later calls reuse the stored
    // instance.
    val icon = IconCache.vectorIcon ?: buildInfoIcon().also { IconCache.vectorIcon = it }
    val onSurfaceColor = LocalAppColors.current.onSurface
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = onSurfaceColor
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = message,
            color = onSurfaceColor
        )
    }
}

/**
 * Builds a 24 dp info glyph in a 24-unit viewport; the bar and dot are traced opposite to the
 * circle, so the default non-zero fill leaves them as holes.
 */
private fun buildInfoIcon(): ImageVector {
    val builder = ImageVector.Builder(
        name = "Filled.Info",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    )
    val path = PathBuilder()
    // Circle of radius 10 around (12, 12): one cubic to the left edge, then reflected curves
    // through the bottom and right back to the top.
    path.moveTo(12f, 2f)
    path.curveTo(6.48f, 2f, 2f, 6.48f, 2f, 12f)
    path.reflectiveCurveToRelative(4.48f, 10f, 10f, 10f)
    path.reflectiveCurveToRelative(10f, -4.48f, 10f, -10f)
    path.reflectiveCurveTo(17.52f, 2f, 12f, 2f)
    path.close()
    // Bar spanning x 11 to 13 and y 11 to 17.
    path.moveTo(13f, 17f)
    path.horizontalLineToRelative(-2f)
    path.verticalLineToRelative(-6f)
    path.horizontalLineToRelative(2f)
    path.verticalLineToRelative(6f)
    path.close()
    // Dot spanning x 11 to 13 and y 7 to 9.
    path.moveTo(13f, 9f)
    path.horizontalLineToRelative(-2f)
    path.lineTo(11f, 7f)
    path.horizontalLineToRelative(2f)
    path.verticalLineToRelative(2f)
    path.close()
    builder.addPath(pathData = path.nodes, fill = SolidColor(Color.Black))
    return builder.build()
}
