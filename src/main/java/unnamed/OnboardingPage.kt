package unnamed

import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** One page of the onboarding start screen: its texts, its animation and how high its text backdrop fades in. */
data class OnboardingPage(
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    val showImage: Boolean,
    @RawRes val imageRes: Int,
    val topFadeHeight: Dp,
)

/** Behind the start page's animation, in the dark and the light theme. */
val DarkBackgroundColor = Color(0xFF121212)
val LightBackgroundColor = Color(0xFFF5F5F5)

/** The backdrop behind the start page's texts (the text is drawn dark on it). */
val ScrimColor = Color(0xF2FFFFFF)

/** A size given in dp (e.g. a dimen resource) as a font size in sp at the current density. */
@Composable
fun Dp.dpToSp(): TextUnit = with(LocalDensity.current) { this@dpToSp.toSp() }
