/*
 * Shows the onboarding installation prompt. The root view picks texts and an animation for the
 * platform and reads the device image from the view model's target listing. On first composition
 * it opens the store listing on connected watch nodes and reports the route. The content
 * composable remembers both animations and lays them out in a responsive column.
 */
package unnamed

import android.content.Intent
import android.net.Uri

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext

import com.google.android.gms.wearable.Wearable

@Composable
fun OnboardingInstallationPromptContent(
    texts: PromptTexts,
    wearablePlatform: WearablePlatform,
    deviceImageRes: Int,
    animationRes: Int,
    onContinue: () -> Unit,
    onLearnMoreCalled: () -> Unit
) {
    val platformAnimation = rememberAnimation(RawAnimationSpec(animationRes))
    val promptAnimation = rememberAnimation(RawAnimationSpec(2131820550))
    OnboardingResponsiveContent(null, null) {
        ContentColumn(LayoutDefaults.fill) {
            InstallationPromptBody(
                texts,
                wearablePlatform,
                onContinue,
                deviceImageRes,
                promptAnimation,
                platformAnimation,
                onLearnMoreCalled
            )
        }
    }
}

@Composable
fun OnboardingInstallationPromptRootView(
    viewModel: OnboardingViewModel,
    wearablePlatform: WearablePlatform,
    onContinue: () -> Unit,
    onLearnMoreCalled: () -> Unit
) {
    // Only AOSP gets full prompt texts; every other platform falls back to PromptTexts(0).
    val texts = when (wearablePlatform) {
        WearablePlatform.AOSP -> PromptTexts(2131886132, 2131886130, 2131886698, 2131886695, 2131886129)
        else -> PromptTexts(0)
    }
    // Throws if the view model has no target listing yet, so the listing must be set before this
    // screen composes.
    val listing = viewModel.targetDeviceListing
        ?: throw IllegalStateException("TargetDeviceListing is null while trying to query its value")
    val deviceImageRes = listing.device.imageRes

    // Watch platforms use their own animation resource.
    val animationRes =
        if (wearablePlatform != WearablePlatform.WEAR_WFF && wearablePlatform != WearablePlatform.WEAR) 2131820560 else 2131820559

    val context = LocalContext.current
    // Keyed on Unit, so this runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        // On watch platforms, open the store listing on the connected nodes.
        if (wearablePlatform == WearablePlatform.WEAR_WFF || wearablePlatform == WearablePlatform.WEAR) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                data = Uri.parse("market://details?id=com.example.watchapp")
            }
            val task = Wearable.getNodeClient(context).connectedNodes
            // The node query is asynchronous; on success the nodes go through the adapter to
            // RemoteIntentLauncher with the intent, and failures go to NodeQueryFailureListener.
            task.addOnSuccessListener(SuccessListenerAdapter(RemoteIntentLauncher(context, intent)))
                .addOnFailureListener(NodeQueryFailureListener())
        }
    }

    // Reports the prompt route to the view model once, when the screen first composes.
    LaunchedEffect(Unit) {
        viewModel.sendEvent(OnboardingRoute.RouteInstallationPrompt)
    }

    OnboardingInstallationPromptContent(texts, wearablePlatform, deviceImageRes, animationRes, onContinue, onLearnMoreCalled)
}
