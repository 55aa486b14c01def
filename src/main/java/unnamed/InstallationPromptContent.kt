/*
 * Lays out the onboarding install step in Compose. OnboardingResponsiveContent frames a step with
 * an optional header and footer around a content slot that takes the height between them. On
 * screens wider than 600 dp it narrows the column to at most 480 dp. InstallationPromptContent
 * fills such a slot with a scrolling, centred column whose texts and buttons come from string ids.
 * It skips any id that is null or 0, and PromptText applies that same rule to the plain texts.
 * Both Lottie animations loop forever, and the two buttons only forward taps to onContinue and
 * onLearnMore.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

/**
 * The frame of an onboarding step: [header] above and [footer] below the step's [content], which
 * fills a phone's width and stays a centred column on wide screens. Either slot may be null.
 */
@Composable
fun OnboardingResponsiveContent(
    header: (@Composable () -> Unit)?,
    footer: (@Composable () -> Unit)?,
    content: @Composable () -> Unit,
) {
    // maxWidth is the width the parent allows, and TopCenter centres a narrowed column
    // horizontally.
    BoxWithConstraints(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        // Example: a 700 dp tablet gets a 480 dp column centred in the box, and a 400 dp phone
        // gets all 400 dp. Exactly 600 dp still counts as a phone, because the test is strict.
        val width = if (maxWidth > 600.dp) Modifier.widthIn(max = 480.dp) else Modifier.fillMaxWidth()
        // fillMaxSize comes after the width cap, so on wide screens the column fills 480 dp rather
        // than the whole box, and it always takes the full height.
        Column(modifier = width.fillMaxSize()) {
            header?.invoke()
            // weight(1f) gives the content whatever height the header and footer leave, which
            // keeps the footer at the bottom even when the content is short.
            Box(modifier = Modifier.weight(1f).fillMaxWidth()) { content() }
            footer?.invoke()
        }
    }
}

/**
 * The install step: the robot, the prompt's texts, the target watch with its platform's animation,
 * the continue button and the learn-more link. A text id of 0 is left out.
 */
@Composable
fun InstallationPromptContent(
    strings: InstallationPromptStrings?,
    platform: DevicePlatform,
    onContinue: () -> Unit,
    @DrawableRes deviceImageRes: Int,
    robotComposition: LottieCompositionResult,
    animationComposition: LottieCompositionResult,
    onLearnMore: () -> Unit,
) {
    // The whole step scrolls on short screens, with the padding inside the scrolled area. The test
    // tag ends in the platform's name in lower case; for example, a name of ABC gives the tag
    // onboarding_installation_prompt_abc.
    Column(
        modifier =
            Modifier.fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(24.dp)
                .testTag("onboarding_installation_prompt_${platform.name.lowercase()}"),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        LottieAnimation(
            composition = robotComposition.value,
            iterations = LottieConstants.IterateForever,
            modifier = Modifier.size(96.dp),
        )
        // Only the title is larger and semibold; the other texts keep PromptText's 16 sp default.
        PromptText(strings?.title, fontSize = 24, bold = true)
        PromptText(strings?.subtitle)
        // The Box stacks the platform's animation over the device image at the same 160 dp size.
        // With an image id of 0, only the animation shows.
        Box(contentAlignment = Alignment.Center) {
            if (deviceImageRes != 0) {
                Image(painter = painterResource(deviceImageRes), contentDescription = null, modifier = Modifier.size(160.dp))
            }
            LottieAnimation(
                composition = animationComposition.value,
                iterations = LottieConstants.IterateForever,
                modifier = Modifier.size(160.dp),
            )
        }
        PromptText(strings?.watchSoftwareInstructionText)
        // The continue button appears only for a nonzero id; a null strings object hides it just
        // as 0 does.
        strings?.ctaText?.takeIf { it != 0 }?.let { cta ->
            PrimaryButton(onClick = onContinue, modifier = Modifier.fillMaxWidth()) { Text(stringResource(cta)) }
        }
        // The learn-more link follows the same rule: a null or 0 id leaves it out.
        strings?.appUnavailableInstructionText?.takeIf { it != 0 }?.let { learnMore ->
            TextButton(onClick = onLearnMore) { Text(stringResource(learnMore), textAlign = TextAlign.Center) }
        }
    }
}

/**
 * Lets callers pass optional string fields straight through: a null or 0 id draws nothing, and any
 * other id draws centred text.
 */
@Composable
private fun PromptText(id: Int?, fontSize: Int = 16, bold: Boolean = false) {
    if (id == null || id == 0) return
    Text(
        text = stringResource(id),
        fontSize = fontSize.sp,
        fontWeight = if (bold) FontWeight.SemiBold else null,
        textAlign = TextAlign.Center,
    )
}
