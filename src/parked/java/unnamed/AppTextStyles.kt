/*
 * Supplies text styles, each pairing a Compose TextStyle with an integer passed as the second
 * ColoredTextStyle argument. The two functions build a new style on each call inside composition,
 * because their size comes from a dimension resource; the other styles are plain values created
 * once with the object.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object AppTextStyles
{
    // Must run in a composable, since dimensionResource reads the current resources; the
    // resource's dp number is reused as sp, so a 20dp dimension would give 20.sp.
    @Composable
    fun createHeadlineStyle(): ColoredTextStyle {
        return ColoredTextStyle(
            TextStyle(
                fontSize = dimensionResource(id = 2131165392).value.sp,
                fontWeight = FontWeight.SemiBold
            ),
            2131099965
        )
    }

    // Same size and second argument as createHeadlineStyle; only the weight differs, Medium
    // instead of SemiBold.
    @Composable
    fun createSubtitleStyle(): ColoredTextStyle {
        return ColoredTextStyle(
            TextStyle(
                fontSize = dimensionResource(id = 2131165392).value.sp,
                fontWeight = FontWeight.Medium
            ),
            2131099965
        )
    }

    val bodyMedium = ColoredTextStyle(
        TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        ),
        2131099818
    )

    // Same TextStyle as bodyMedium; only the second ColoredTextStyle argument differs.
    val bodyMediumAlt = ColoredTextStyle(
        TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        ),
        2131099965
    )

    val caption = ColoredTextStyle(
        TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal
        ),
        2131099818
    )

    val titleBold = ColoredTextStyle(
        TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        ),
        2131099987
    )

    val titleMedium = ColoredTextStyle(
        TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium
        ),
        2131099692
    )

}
