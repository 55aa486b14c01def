/*
 * Draws one tappable settings row in Compose. The row holds an optional icon and an optional
 * looping Lottie animation, a title with an optional subtitle, and a trailing check mark when
 * checked is true. Callers supply colours and text styles through ListItemTextStyle, and a tap
 * anywhere on the row calls onItemTapped.
 */
package unnamed

import android.util.Log
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun GenericSettingsListItem(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int? = null,
    @RawRes animationRes: Int? = null,
    title: String,
    titleTextStyle: ListItemTextStyle,
    subtitle: String? = null,
    subtitleTextStyle: ListItemTextStyle? = null,
    checked: Boolean = false,
    topPadding: Dp = 8.dp,
    bottomPadding: Dp = 8.dp,
    onItemTapped: () -> Unit
) {
    // Clickable comes before padding, so the padded area is part of the tap target. Horizontal
    // padding is fixed at 16dp, and vertical padding comes from the caller.
    Row(modifier = modifier
        .clickableWithFeedback { onItemTapped() }
        .padding(
            start = 16.dp,
            top = topPadding,
            end = 16.dp,
            bottom = bottomPadding
        ), verticalAlignment = Alignment.CenterVertically) {

        iconRes?.let {
            Image(painter = painterResource(id = it), contentDescription = null)
        }
        // Both an icon and an animation may be given, and then they are drawn side by side with
        // the icon first.
        animationRes?.let {
            LottieAnimation(
                composition = rememberLottieComposition(LottieCompositionSpec.RawRes(it)).value,
                iterations = LottieConstants.IterateForever
            )
        }

        // The 16dp gap is added only when a leading graphic exists, so a text-only row starts
        // right at its padding.
        if (iconRes != null || animationRes != null) {
            Spacer(modifier = Modifier.width(16.dp))
        }

        Column {

            Text(
                text = title,
                color = colorResource(id = titleTextStyle.colorResId),
                style = titleTextStyle.textStyle
            )

            // The subtitle is drawn only when both its text and its style are given. Text without
            // a style is logged as an error and not shown, and a style without text is ignored.
            subtitle?.let { subtitleText ->
                subtitleTextStyle?.let { style ->
                    Text(
                        text = subtitleText,
                        color = colorResource(id = style.colorResId),
                        style = style.textStyle
                    )
                } ?: run {
                    Log.e("GenericSettingsListItem", "Subtitle text style is null while setting subtitle")
                }
            }
        }

        // The weighted spacer takes all the leftover width, which pushes the check mark to the end
        // of the row.
        Spacer(modifier = Modifier.weight(1f))
        if (checked) {
            Image(painter = painterResource(id = R.drawable.ic_check), contentDescription = null)
        }
    }
}
