/*
 * Builds the Compose onboarding UI: an installation prompt for a target device, and a start pager
 * of up to three animated pages. The prompt root picks string and animation resources by platform.
 * On the Wear platforms it asks each connected watch, once per entry, to open a store listing. It
 * reports the shown step to the view model and hands the rest to OnboardingContent.
 * OnboardingStartScreen collects view-model state and feeds OnboardingPager, which derives the
 * visible page count from the start state, keeps the pager on the view model's active page and
 * reports every page change back. Each page draws a looping Lottie animation in its top 70% and a
 * text panel whose top edge fadingTopBottomEdgesDp fades along fadeStops' curve.
 */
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
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import kotlin.math.pow
import kotlinx.coroutines.launch

// One shared thread for the remote activity requests on every entry of the prompt.
private val remoteActivityExecutor = Executors.newSingleThreadExecutor()

@Composable
fun OnboardingInstallationPromptRootView(
    viewModel: OnboardingViewModel,
    wearablePlatform: DevicePlatform,
    onContinue: () -> Unit,
    onLearnMoreCalled: () -> Unit
) {
    // Resource ids for the prompt copy: AOSP gets all five ids, and every other platform gets an
    // InstallationPromptStrings built from 0 alone.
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

    // Precondition: the view model must have its target device set before this composes; a null
    // value throws IllegalStateException during composition instead of rendering a prompt without
    // a device image.
    val target = viewModel.targetDevice
        ?: throw IllegalStateException("TargetDeviceListing is null while trying to query its value")

    // Drawable id of the target's image, passed down as deviceImageRes.
    val deviceImageRes = target.image.drawableResId

    // Both Wear variants share one animation and every other platform uses the second; the id
    // reaches OnboardingContent as animationResId.
    val learnMoreAnimationId = when(wearablePlatform) {
        DevicePlatform.WEAR, DevicePlatform.WEAR_WFF -> R.raw.grogu_animation
        else -> R.raw.jawas_animation
    }

    // On the Wear platforms, query the wearable nodes and then open the Play Store listing on them
    val context = LocalContext.current
    // Keyed on Unit, so the node query runs once when the prompt enters composition and not on
    // recomposition; leaving the screen and coming back runs it again.
    LaunchedEffect(Unit) {
        if (wearablePlatform == DevicePlatform.WEAR_WFF || wearablePlatform == DevicePlatform.WEAR) {
            // One intent object is built per run and reused for every node in the success
            // listener.
            val watchfaceInteractionIntent = Intent(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.parse("market://details?id=com.example.facerrel"))
            // The Play Store opens on each connected watch only on success; a failure is just
            // logged and the prompt stays on screen.
            Wearable.getNodeClient(context)
                .connectedNodes
                .addOnSuccessListener { nodes ->
                    val remoteActivityHelper = RemoteActivityHelper(context, remoteActivityExecutor)
                    // One startRemoteActivity call per connected node, through a helper built on
                    // the shared single-thread executor; an empty node list sends nothing and logs
                    // nothing.
                    nodes.forEach { remoteActivityHelper.startRemoteActivity(watchfaceInteractionIntent, it.id) }
                }
                .addOnFailureListener { e ->
                    Log.w("FacerRel-Watch",
                        "Unable to get the capable node",
                        e)
                }
        }
    }

    // A separate once-per-entry effect, so the shown event is tracked on every platform, including
    // those that skip the node query.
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
    // Both compositions are kept as LottieCompositionResult objects rather than delegated with by,
    // so they are handed down while still loading and InstallationPromptContent sees their state.
    val animationComposition = rememberLottieComposition(LottieCompositionSpec.RawRes(animationResId))
    // The robot animation is the same on every platform; only animationResId varies.
    val robotComposition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.ry_onboarding_robot))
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

@Composable
internal fun OnboardingStartScreen(
    viewModel: OnboardingViewModel,
    onComplete: () -> Unit,
    onSignInClicked: () -> Unit
) {
    // A fresh OnboardingViewState() is shown until the view model's state emits its first value;
    // OnboardingPager then derives the visible page count from its start state.
    val state by viewModel.state.collectAsState(OnboardingViewState())
    val activePageIndex = viewModel.activePageIndex

    // Page changes go back through two view-model callbacks: updateCurrentStartPage and
    // instrumentScreenIndex each receive every new current page.
    OnboardingPager(
        state = state,
        activePageIndex = activePageIndex,
        onComplete = onComplete,
        onSignInClicked = onSignInClicked,
        onPageScrolled = viewModel::updateCurrentStartPage,
        onInstrumentScreenIndex = viewModel::instrumentScreenIndex
    )
}

@Composable
fun OnboardingPager(
    state: OnboardingViewState,
    activePageIndex: Int,
    onComplete: () -> Unit,
    onSignInClicked: () -> Unit,
    onPageScrolled: (Int) -> Unit,
    onInstrumentScreenIndex: (Int) -> Unit
) {
    //get screen state
    val startPageState = state.startViewState as? StartViewState.Page

    // Fixed order of the three pages. Only the first shows the logo image, and it gets a taller
    // top fade (40.dp against 24.dp).
    val allPages = listOf(
        OnboardingPage(
            titleRes = R.string.onboarding_start_page_1_title,
            descriptionRes = R.string.onboarding_start_page_1_subtitle,
            showImage = true,
            imageRes = R.raw.onboard_1_show,
            topFadeHeight = 40.dp
        ),
        OnboardingPage(
            titleRes = R.string.onboarding_start_page_2_title,
            descriptionRes = R.string.onboarding_start_page_2_subtitle,
            showImage = false,
            imageRes = R.raw.onboard_2_show,
            topFadeHeight = 24.dp
        ),
        OnboardingPage(
            titleRes = R.string.onboarding_start_page_3_title,
            descriptionRes = R.string.onboarding_start_page_3_subtitle,
            showImage = false,
            imageRes = R.raw.onboard_3_show,
            topFadeHeight = 24.dp
        )
    )

    // Clamped to 1..3 while the state is a Page, so the pager always shows at least one page. A
    // pageCount of 5 gives 3 and 0 gives 1. The initial loading state gives 1 page and any other
    // state gives 0 pages.
    val visibleCount = startPageState?.pageCount?.coerceIn(1, allPages.size)
        ?: if (state.startViewState is StartViewState.Initial) 1 else 0
    // take keeps the first visibleCount pages, so a pageCount of 2 never shows the third page.
    val pages = allPages.take(visibleCount)
    // coerceAtLeast(0) keeps the upper bound valid when visibleCount is 0; coerceIn(0, -1) would
    // throw IllegalArgumentException for the empty range.
    val maxVisiblePage = (visibleCount - 1).coerceAtLeast(0)
    // Example: an activePageIndex of 4 with 3 visible pages starts at 2, and a negative index
    // starts at 0.
    val startPageIndex = activePageIndex.coerceIn(0, maxVisiblePage)

    // initialPage applies only when the state is first created. Later moves come from the effect
    // keyed on visibleCount and startPageIndex.
    val pagerState = rememberPagerState(
        initialPage = startPageIndex,
        pageCount = { pages.size }
    )

    // snapshotFlow emits the current page when collection starts and again on each distinct
    // change, so the view model also hears the starting page.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .collect { page ->
                onPageScrolled(page)
            }
    }

    // Scope for the click-driven page animation; it is tied to this composable, so a running
    // scroll is cancelled when the pager leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Example: while loading, one page shows. When the state becomes a Page with 3 pages and
    // activePageIndex is 2, both keys change and the pager jumps to page 2 without animation.
    LaunchedEffect(visibleCount, startPageIndex) {
        pagerState.scrollToPage(startPageIndex)
    }

    // A second collector on the same page flow, so each page change reaches both callbacks.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .collect { newPage ->
                onInstrumentScreenIndex(newPage)
            }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Inside the pager, isLastPage compares the index against visibleCount. With 3 pages only
        // index 2 completes onboarding, and earlier pages advance to the next page.
        HorizontalPager(state = pagerState) { index ->
            val isLastPage = index >= visibleCount - 1
            // getOrElse falls back to the first page for an index beyond pages. While the start
            // state is Initial every page shows the spinner instead of the button, so
            // onPrimaryClick cannot be reached.
            OnboardingStartPage(
                pageIndex = index,
                pageCount = visibleCount,
                page = pages.getOrElse(index) { allPages.first() },
                showSignInLink = index == 0,
                showProgress = state.startViewState is StartViewState.Initial,
                onPrimaryClick = {
                    if (isLastPage) {
                        onComplete()
                    } else {
                        // Animated scroll to the next page; the currentPage collectors report it
                        // to the view model once it becomes current.
                        coroutineScope.launch { pagerState.animateScrollToPage(index + 1) }
                    }
                },
                onSignInClicked = onSignInClicked
            )
        }
    }
}

@Composable
fun OnboardingStartPage(
    pageIndex: Int,
    pageCount: Int,
    page: OnboardingPage,
    showSignInLink: Boolean,
    showProgress: Boolean,
    onPrimaryClick: () -> Unit,
    onSignInClicked: () -> Unit
) {
    // Delegated with by, so composition is null until the raw resource finishes loading.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(page.imageRes))
    val isDarkTheme = isSystemInDarkTheme()

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .testTag("onboarding_start_root"),
        contentAlignment = Alignment.TopCenter
    ) {
        // Width over height of the animation's bounds. While loading, 1f is used, so the animation
        // is square until the composition arrives.
        val aspectRatio = composition?.let { it.bounds.width().toFloat() / it.bounds.height() } ?: 1f
        // Example: a maxHeight of 800.dp gives a 560.dp band. A 400.dp-wide animation with aspect
        // ratio 0.5 is then 800.dp tall, and clipToBounds cuts off its lower 240.dp.
        val animationHeight = maxHeight * 0.7f

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(animationHeight)
                .background(if (isDarkTheme) DarkBackgroundColor else LightBackgroundColor)
                .clipToBounds()
        ) {
            // Loops without end and is pinned to the top of the band, so clipping only ever
            // removes its bottom.
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(aspectRatio)
                    .align(Alignment.TopCenter),
                restartOnPlay = false,
                iterations = LottieConstants.IterateForever,
                enableMergePaths = true
            )
        }

        // Fills the whole page, while its child sits at the bottom. If the text panel is taller
        // than the remaining 30%, it overlaps the lower part of the animation band.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.BottomCenter)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
            ) {
                // backdrop behind the text, faded in at its top edge
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .fadingTopBottomEdgesDp(page.topFadeHeight, 0.dp)
                        .background(ScrimColor)
                )

                // The backdrop matches this column's size, so the faded scrim grows with the text,
                // logo and button.
                Column(
                    modifier = Modifier
                        .padding(24.dp)
                        .padding(top = 12.dp)
                ) {
                    // Only the page data decides whether the logo shows; in allPages that is the
                    // first page.
                    if (page.showImage) {
                        Image(
                            painter = painterResource(R.drawable.onboarding_start_logo),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(bottom = 24.dp)
                        )
                    }

                    Text(
                        text = stringResource(page.titleRes),
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .align(Alignment.CenterHorizontally),
                        fontSize = dimensionResource(R.dimen.onboarding_start_title_text_size).dpToSp(),
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )

                    Text(
                        text = stringResource(page.descriptionRes),
                        modifier = Modifier
                            .padding(top = 16.dp, bottom = 24.dp)
                            .align(Alignment.CenterHorizontally),
                        fontSize = dimensionResource(R.dimen.onboarding_start_body_text_size).dpToSp(),
                        textAlign = TextAlign.Center
                    )

                    // Only page 0 gets the link, through OnboardingPager's showSignInLink.
                    if (showSignInLink) {
                        val signInText = buildAnnotatedString {
                            withStyle(SpanStyle(color = colorResource(R.color.onboarding_sign_in_prompt), fontSize = 16.sp)) {
                                // The first span is styled in the prompt color at 16.sp; the space
                                // appended after it is unstyled.
                                append(stringResource(2131886109))
                            }
                            append(" ")
                            // pushLink opens a clickable span that pop() closes, so only the login
                            // text is tappable, and tapping it runs onSignInClicked.
                            pushLink(
                                LinkAnnotation.Clickable(
                                    tag = "login",
                                    styles = TextLinkStyles(
                                        style = SpanStyle(
                                            color = colorResource(R.color.rate_facer_dialog_button),
                                            fontWeight = FontWeight.Medium
                                        )
                                    ),
                                    linkInteractionListener = { onSignInClicked() }
                                )
                            )
                            append(stringResource(R.string.onboarding_login))
                            pop()
                        }
                        Text(
                            text = signInText,
                            modifier = Modifier
                                .padding(bottom = 16.dp)
                                .align(Alignment.CenterHorizontally)
                        )
                    }

                    if (showProgress) {
                        // Equal-weight spacers on both sides center the indicator horizontally.
                        Row {
                            Spacer(modifier = Modifier.weight(1f))
                            CircularProgressIndicator(modifier = Modifier.padding(bottom = 16.dp))
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    } else {
                        // Every page uses the page-3 call-to-action string; what it does changes
                        // through onPrimaryClick.
                        PrimaryButton(
                            onClick = onPrimaryClick,
                            modifier = Modifier
                                .padding(bottom = 8.dp)
                                .testTag("onboarding_start_primary_cta")
                        ) {
                            Text(text = stringResource(R.string.onboarding_start_page_3_cta))
                        }
                    }
                }
            }
        }
    }
}

// Eight (position, alpha) stops along a 2.2 power curve; top stops fade in, bottom stops fade out.
fun fadeStops(isTopEdge: Boolean): ArrayList<Pair<Float, Float>> {
    // Seven steps give eight stops, at positions 0, 1/7, up to 1. At 3/7, t is about 0.571 and
    // t^2.2 is about 0.29, so the alpha is about 0.71 for a top edge and 0.29 for a bottom edge.
    val steps = 7
    val alphaAt = { position: Float ->
        val t = 1f - position
        val alpha = if (isTopEdge) 1f - t.pow(2.2f) else t.pow(2.2f)
        alpha.coerceIn(0f, 1f)
    }

    // Capacity steps + 1 matches the eight stops the loop adds.
    val stops = ArrayList<Pair<Float, Float>>(steps + 1)
    for (index in 0..steps) {
        val position = index / steps.toFloat()
        // Top edge: position 0 gives alpha 0 and position 1 gives alpha 1. A bottom edge reverses
        // this, from 1 down to 0.
        stops.add(position to alphaAt(position))
    }
    return stops
}

/** Fades the content in over [top] at its top edge and out over [bottom] at its bottom edge, along fadeStops' curve. */
fun Modifier.fadingTopBottomEdgesDp(top: Dp, bottom: Dp): Modifier =
    graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
        .drawWithContent {
            // Content is drawn first, so the DstIn rects below act as alpha masks on it. Each rect
            // keeps the content scaled by its gradient's alpha, and black at alpha 0 leaves it
            // fully transparent. The Offscreen strategy confines that blend to this layer, so what
            // lies beneath is not erased.
            drawContent()
            val topPx = top.toPx()
            // Zero or negative heights skip the mask. The scrim backdrop passes 0.dp for the
            // bottom, so only its top edge is faded.
            if (topPx > 0f) {
                val stops = fadeStops(true).map { (position, alpha) -> position to Color.Black.copy(alpha = alpha) }
                // The gradient runs from y 0 to topPx: transparent at the top edge, opaque at
                // topPx. Below topPx the rect ends and the content stays unmasked.
                drawRect(
                    Brush.verticalGradient(*stops.toTypedArray(), startY = 0f, endY = topPx),
                    size = Size(size.width, topPx),
                    blendMode = BlendMode.DstIn,
                )
            }
            val bottomPx = bottom.toPx()
            if (bottomPx > 0f) {
                val stops = fadeStops(false).map { (position, alpha) -> position to Color.Black.copy(alpha = alpha) }
                // The rect starts at size.height - bottomPx. With a 100px layer and a 20px bottom,
                // it covers y 80 to 100, opaque at 80 and transparent at 100.
                drawRect(
                    Brush.verticalGradient(*stops.toTypedArray(), startY = size.height - bottomPx, endY = size.height),
                    topLeft = Offset(0f, size.height - bottomPx),
                    size = Size(size.width, bottomPx),
                    blendMode = BlendMode.DstIn,
                )
            }
        }
