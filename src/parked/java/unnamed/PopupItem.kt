/*
 * Draws the featured popup icon and animates the popup card into view. drawPopupItem gets its
 * drawable from iconResId. It frames the social-follow and creator types in a grey rounded 58×80
 * dp box and shows other types unframed at that size. PopupContent keeps a visibility flag keyed
 * on the popup type. The flag starts false and is set true by an effect, so AnimatedVisibility
 * plays its enter transition each time the type changes.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun drawPopupItem(popup: PopupModel) =
    when (popup.type) {
        // Only these five types get the framed background, and each one must also have an icon in
        // iconResId.
        FeaturedPopupType.FOLLOW_FACEBOOK_GROUP,
        FeaturedPopupType.FOLLOW_REDDIT,
        FeaturedPopupType.FOLLOW_YOUTUBE,
        FeaturedPopupType.FOLLOW_TIKTOK,
        FeaturedPopupType.FACER_CREATOR -> {
            Box(
                Modifier
                    .size(58.dp, 80.dp)
                    .background(color = Color(0xFFF2F2F2), RoundedCornerShape(8.dp)),
                Alignment.Center
            ) {
                Image(
                    painter = painterResource(iconResId(popup)),
                    contentDescription = null,
                    modifier = Modifier.size(
                        if (popup.type == FeaturedPopupType.FACER_CREATOR) {
                            40.dp
                        } else {
                            32.dp
                        }
                    )
                )
            }
        }
        else -> {
            // Here the image itself takes the full 58×80 dp with no background, unlike the framed
            // types.
            Image(
                painter = painterResource(iconResId(popup)),
                contentDescription = null,
                modifier = Modifier
                    .size(width = 58.dp, height = 80.dp)
            )
        }
    }

@Composable
fun PopupContent(
    popup: PopupModel,
    callbacks: StateCallbacks,
    modifier: Modifier = Modifier,
    watchface: Watchface? = null,
) {
    // Keying remember on the type resets the flag to false when a different popup arrives, so the
    // card can animate in again.
    val isVisiblePopup = remember(popup.type) {
        mutableStateOf(false)
    }

    // The effect runs after the first composition, so the first frame is drawn hidden. The change
    // to true is what starts the enter animation, and setting the flag true at creation would skip
    // it.
    LaunchedEffect(popup.type) {
        isVisiblePopup.value = true
    }

    // A damping ratio of 0.5 is below 1, so the spring overshoots and settles with a bounce. The
    // stiffness of 200 makes that motion fairly slow.
    AnimatedVisibility(
        visible = isVisiblePopup.value,
        enter = gw0.b(
            spring(
                dampingRatio = 0.5f,
                stiffness = 200f
            ),
            14
        ),
        content = {
            AnimatedCardContent(popup, callbacks, watchface)
        }
    )
}

fun iconResId(popup: PopupModel): Int {
    // This when is an expression with no else branch, so it must cover every FeaturedPopupType
    // constant. A new constant will not compile until it gets an icon here.
    val popupIconId = when (popup.type) {
        FeaturedPopupType.WELCOME_TO_FACER -> {
            R.drawable.popup_welcome_to_facer_icon
        }
        FeaturedPopupType.ENABLE_NOTIFICATIONS -> {
            R.drawable.popup_allow_notifications_icon
        }
        FeaturedPopupType.PREMIUM_WATCH_BAND_GIFT -> {
            R.drawable.popup_watch_band_gift_icon
        }
        FeaturedPopupType.SIGN_UP_UPSELL -> {
            R.drawable.popup_sign_up_upsell_icon
        }
        FeaturedPopupType.RATE_FACER -> {
            R.drawable.popup_rate_facer_icon
        }
        // These two types share one drawable, so the same icon is shown for both.
        FeaturedPopupType.PREMIUM_UPSELL,
        FeaturedPopupType.DISABLE_ADS -> {
            R.drawable.popup_premium_upsell_icon
        }
        FeaturedPopupType.PLUS_UPSELL -> {
            R.drawable.popup_plus_upsell_icon
        }
        FeaturedPopupType.WATCH_BANDS -> {
            R.drawable.popup_watch_bands_icon
        }
        FeaturedPopupType.EDIT_PROFILE -> {
            R.drawable.popup_edit_profile_icon
        }
        FeaturedPopupType.WATCHFACE_SUGGESTIONS -> {
            R.drawable.popup_watchface_suggestions_icon
        }
        // POST_LOOK borrows the events drawable rather than one named after itself.
        FeaturedPopupType.POST_LOOK -> {
            R.drawable.popup_events_icon
        }
        FeaturedPopupType.FOLLOW_FACEBOOK_GROUP -> {
            R.drawable.popup_facebook_icon
        }
        FeaturedPopupType.FOLLOW_REDDIT -> {
            R.drawable.popup_reddit_icon
        }
        FeaturedPopupType.FOLLOW_YOUTUBE -> {
            R.drawable.popup_follow_youtube_icon
        }
        FeaturedPopupType.FOLLOW_TIKTOK -> {
            R.drawable.popup_follow_tiktok_icon
        }
        FeaturedPopupType.FACER_CREATOR -> {
            R.drawable.popup_creator_icon
        }
        FeaturedPopupType.DID_YOU_KNOW -> {
            R.drawable.popup_did_you_know_icon
        }
        // NONE still resolves to a drawable, so drawPopupItem can render it without special
        // handling.
        FeaturedPopupType.NONE -> {
            R.drawable.popup_none_icon
        }
    }
    return popupIconId
}
