package theme

import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.ralvevan.facerrel.R

/** The watch screens' text styles: each a weight and the colour it is drawn in. */
object WearTypography {
    class Style(@ColorRes val colorRes: Int, val textStyle: TextStyle)

    val title = Style(R.color.wear_dialog_text, TextStyle(fontWeight = FontWeight.Bold))
    val button = Style(R.color.wear_dialog_text, TextStyle(fontWeight = FontWeight.Medium))
    val body = Style(R.color.wear_dialog_subtext, TextStyle(fontWeight = FontWeight.Normal))
}

/** A text size in sp, as large as the user's font scale makes it, but no larger than 1.3 times. */
@Composable
fun scaledSp(value: Float): TextUnit {
    val fontScale = LocalDensity.current.fontScale
    return (value * minOf(fontScale, 1.3f) / fontScale).sp
}
