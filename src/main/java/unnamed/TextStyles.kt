package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** A text style with the colour resource it is drawn in. */
class AppTextStyle(val textStyle: TextStyle, val colorRes: Int)

/**
 * Both styles share one colour resource. Only the size (16 vs 14) and the weight differ.
 */
object TextStyles {
    @JvmField
    val title = AppTextStyle(TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold), R.color.notification_text)
    @JvmField
    val body = AppTextStyle(TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal), R.color.notification_text)
}
