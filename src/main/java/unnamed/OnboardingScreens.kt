package unnamed

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.wear.remote.interactions.RemoteActivityHelper
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.android.gms.wearable.Wearable
import java.util.concurrent.Executors

/**
 * Throws if the view model has no target device listing yet, so that must be set before this
 * screen composes.
 */
@Composable
fun OnboardingInstallationPromptRootView(
    viewModel: OnboardingViewModel,
    wearablePlatform: DevicePlatform,
    onContinue: () -> Unit,
    onLearnMoreCalled: () -> Unit
) {
    val strings = when(wearablePlatform) {
        DevicePlatform.AOSP -> InstallationPromptStrings(
            title = R.string.aosp_onboarding_sheet_title,
            subtitle = R.string.aosp_onboarding_sheet_description,
            watchSoftwareInstructionText = R.string.onboarding_installation_prompt_watch_software_instruction,
            appUnavailableInstructionText = R.string.onboarding_installation_prompt_app_unavailable_instruction,
            ctaText = R.string.aosp_onboarding_sheet_button_title
        )

        // Only the AOSP platform has installation-prompt copy
        else -> InstallationPromptStrings(0)
    }

    val target = viewModel.targetDevice
        ?: throw IllegalStateException("TargetDeviceListing is null while trying to query its value")

    val deviceImageRes = target.image.drawableResId

    // Both Wear variants share one animation; every other platform, AOSP included, gets the other.
    val learnMoreAnimationId = when(wearablePlatform) {
        DevicePlatform.WEAR, DevicePlatform.WEAR_WFF -> R.raw.grogu_animation
        else -> R.raw.jawas_animation
    }

    // On the Wear platforms, query the wearable nodes and then open the Play Store listing on them
    val context = LocalContext.current
    // Keyed on Unit, so this runs once when the screen enters composition; a later change of
    // platform does not rerun it.
    LaunchedEffect(Unit) {
        if (wearablePlatform == DevicePlatform.WEAR_WFF || wearablePlatform == DevicePlatform.WEAR) {
            val watchfaceInteractionIntent = Intent(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.parse("market://details?id=com.example.facerrel"))
            // The Play Store opens on each connected watch only on success; a failure is just
            // logged and the prompt stays on screen.
            Wearable.getNodeClient(context)
                .connectedNodes
                .addOnSuccessListener { nodes ->
                    val remoteActivityHelper = RemoteActivityHelper(context, Executors.newSingleThreadExecutor())
                    nodes.forEach { remoteActivityHelper.startRemoteActivity(watchfaceInteractionIntent, it.id) }
                }
                .addOnFailureListener { e ->
                    Log.w("FacerRel-Watch",
                        "Unable to get the capable node",
                        e)
                }
        }
    }

    // Kept as a separate effect so the shown event fires once per entry on every platform.
    LaunchedEffect(Unit) {
        viewModel.trackStep(OnboardingEvent.InstallationPromptShown)
    }

    OnboardingContent(
        strings = strings,
        platform = wearablePlatform,
        deviceImageRes = deviceImageRes,
        animationResId = learnMoreAnimationId,
        onContinue = onContinue,
        onLearnMore = onLearnMoreCalled
    )
}

@Composable
private fun OnboardingContent(
    strings: InstallationPromptStrings?,
    platform: DevicePlatform,
    @DrawableRes deviceImageRes: Int,
    @RawRes animationResId: Int,
    onContinue: () -> Unit,
    onLearnMore: () -> Unit
) {
    val animationComposition = rememberLottieComposition(LottieCompositionSpec.RawRes(animationResId))
    val robotComposition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.ry_onboarding_robot))
    // The robot and learn-more compositions are both remembered here and passed down whichever
    // platform is shown.
    OnboardingResponsiveContent(null, null) {
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            InstallationPromptContent(
                strings = strings,
                platform = platform,
                onContinue = onContinue,
                deviceImageRes = deviceImageRes,
                robotComposition = robotComposition,
                animationComposition = animationComposition,
                onLearnMore = onLearnMore
            )
        }
    }
}
