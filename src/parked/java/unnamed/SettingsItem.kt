/*
 * Renders one tappable settings row with an optional leading image and/or looping Lottie
 * animation, a title with an optional subtitle, and an optional trailing image pushed to the right
 * edge. The caller's modifier is wrapped by ComposeHost.clickable so that a tap anywhere on the
 * row calls onItemTapped. The row is then padded 16dp on each side and by topPadding and
 * bottomPadding above and below.
 */
package unnamed

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun SettingsItem(modifier: Modifier = Modifier, iconResId: Int? = null, animationResId: Int? = null, title: String, titleTextStyle: FacerTextStyle, subtitle: String? = null, subtitleTextStyle: FacerTextStyle? = null, showIcon: Boolean = false, topPadding: Float = 8f, bottomPadding: Float = 8f, onItemTapped: () -> Unit) {
            // MAIN SETTINGS LEFT HANDLE
            Row(
                modifier = ComposeHost.clickable(modifier) { onItemTapped() }
                    .padding(start = 16.dp, top = topPadding.dp, end = 16.dp, bottom = bottomPadding.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // ICON
                if (iconResId != null) {
                    Image(painter = painterResource(iconResId), contentDescription = null)
                }
                // ANIMATION
                if (animationResId != null) {
                    // The composition is remembered per animationResId, so recompositions do not
                    // reload it; value stays null until loading finishes.
                    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(animationResId)).value
                    // IterateForever repeats the animation with no end for as long as the row is
                    // shown.
                    LottieAnimation(composition = composition, iterations = LottieConstants.IterateForever)
                }
                // SPACING
                if (iconResId != null || animationResId != null) {
                    // A single 16dp gap follows the leading visuals, even when both an icon and an
                    // animation are shown.
                    Spacer(modifier = Modifier.width(16.dp))
                }
                // TITLE AND SUBTITLE COLUMN
                Column {
                    // The text color comes from resolving the style's color through ResourceColors
                    // rather than from the text style itself.
                    FacerText(text = title, textStyle = titleTextStyle.textStyle, color = ResourceColors.resolveColor(titleTextStyle.color))
                    // The subtitle is drawn only when both its text and its style are given; text
                    // without a style is logged below and not shown.
                    if (subtitle != null && subtitleTextStyle != null) {
                        FacerText(text = subtitle, textStyle = subtitleTextStyle.textStyle, color = ResourceColors.resolveColor(subtitleTextStyle.color))
                    }
                    else if (subtitle != null) {
                        Log.e("GenericSettingsListItem", "Subtitle text style is null while setting subtitle")
                    }
                }

                // Spacer to push the icon to the right
                Spacer(modifier = Modifier.weight(1.0f))

                // ICON FROM RIGHT HANDLE (if applicable)
                if (showIcon) {
                    // The trailing image uses a fixed drawable resource id and has no content
                    // description.
                    Image(painter = painterResource(2131230920), contentDescription = null)
                }
            }
}
