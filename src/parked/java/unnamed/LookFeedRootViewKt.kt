/*
 * Builds the looks feed screen from two collected state flows: the main UI state picks the tab,
 * onboarding banner, publishing indicator, info popup and messages, while the file-processing
 * state drives the button icon, error snackbars and processed-media hand-off. Each side effect is
 * a LaunchedEffect keyed on the state slice it reacts to. The message, publish and error effects
 * share one SnackbarHostState and one fabVisible flag. Each of them hides the button while its
 * snackbar is shown and restores it afterwards. The button's window bounds are stored in
 * anchorState, and both popups use them to place themselves to the button's left. Two
 * DisposableEffects run cleanup through the view model and the image pool when the screen leaves
 * composition.
 */
package unnamed

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.roundToIntRect
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import kotlinx.coroutines.delay

@Composable
fun LooksFeedRootView(
    mainViewModel: MainViewModel2,
    fileProcessingViewModel: FileProcessingViewModel,
    popularFeedViewModel: FeedViewModel,
    latestFeedViewModel: FeedViewModel,
    myFacesViewModel: FeedViewModel,
    mySelfiesFeedViewModel: FeedViewModel,
    onMediaProcessed: (Uri, MediaInfo) -> Unit,
    callbacks: LookFeedCallbacks
) {
    // Until the flow emits, the screen renders from this initial value: the Popular tab, idle
    // publishing, hidden onboarding and the info popup off.
    val mainUiState = mainViewModel.uiState.collectAsState(
        initial = LooksUiState(LooksFeedTab.Popular, null, PublishState.Idle, OnboardingState.Hidden, false)
    ).value
    val fileState = fileProcessingViewModel.state.collectAsState(initial = FileProcessingState.Idle).value

    // Set by a button click and cleared again from inside the hint popup; while true it composes
    // the effect that opens the hint.
    val fabHintRequested = remember { mutableStateOf(false) }
    // Both popups stay composed at all times, and these transition states alone decide whether
    // their content is visible; they start hidden.
    val fabHintPopupState = remember { MutableTransitionState(false) }
    val infoPopupState = remember { MutableTransitionState(false) }

    // Only a change to true opens the popup and reports it through onInfoPopupShown; the popup is
    // closed only by its own dismiss request.
    LaunchedEffect(mainUiState.showInfoPopup) {
        if (mainUiState.showInfoPopup) {
            infoPopupState.targetState = true
            callbacks.onInfoPopupShown()
        }
    }

    // Written by the message, publish and error effects and read by the button's click guard as
    // well as its AnimatedVisibility.
    var fabVisible by remember { mutableStateOf(true) }
    // Button bounds in window pixels; while null, before the button's first layout, the popups
    // fall back to the anchor bounds Popup passes in.
    val anchorState = remember { mutableStateOf<IntRect?>(null) }
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    val showPermissionRequest = remember { mutableStateOf(false) }
    // A denial sets the flag that the permission snackbar effect below is keyed on.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            callbacks.onPermissionGranted()
        } else {
            showPermissionRequest.value = true
        }
    }

    // Permission snackbar effect
    LaunchedEffect(showPermissionRequest.value) {
        if (showPermissionRequest.value) {
            val result = snackbarHostState.showSnackbar(
                "You need to grant the correct permissions to enable this feature",
                "Go to settings",
                duration = SnackbarDuration.Short
            )
            // Resetting to false makes a later denial change the key again, so the snackbar can be
            // shown more than once.
            showPermissionRequest.value = false
            if (result == SnackbarResult.ActionPerformed) {
                callbacks.openAppSettings()
            }
        }
    }

    // The 4 dp gap in pixels, for example 12 px at a density of 3.
    val spacing = with(LocalDensity.current) { 4.dp.roundToPx() }
    // Places the popup left of the button and keeps it inside the window
    val popupOffsetProvider = remember(anchorState.value, spacing) {
        object : PopupPositionProvider {
            override fun calculatePosition(
                anchorBounds: IntRect,
                windowSize: IntSize,
                layoutDirection: LayoutDirection,
                popupContentSize: IntSize
            ): IntOffset {
                val bounds = anchorState.value ?: anchorBounds
                // Example: button left 900, popup width 300, spacing 12 gives x = 588, which is
                // within 0..780 for a 1080-wide window. A button at left 200 gives -112, which is
                // clamped to 0. coerceAtLeast(0) keeps the upper bound from falling below 0 when
                // the popup is wider than the window, since coerceIn throws on an empty range.
                val x = (bounds.left - popupContentSize.width - spacing)
                    .coerceIn(0, (windowSize.width - popupContentSize.width).coerceAtLeast(0))
                // Aligns the popup's top with the button's top while keeping its bottom inside the
                // window, for example top 2000, popup height 400 and window height 2200 give 1800.
                val y = bounds.top
                    .coerceIn(0, (windowSize.height - popupContentSize.height).coerceAtLeast(0))
                return IntOffset(x, y)
            }
        }
    }

    // The effect enters composition only while the flag is true. After the popup clears the flag
    // it leaves composition, so the next click launches it again.
    if (fabHintRequested.value) {
        LaunchedEffect(Unit) {
            fabHintPopupState.targetState = true
        }
    }

    // Message snackbar effect
    LaunchedEffect(mainUiState.message) {
        // A null message does nothing. Only SignUpRequired carries an action, and only performing
        // that action opens sign-up. Both outcomes call launchAsyncDefault and bring the button
        // back.
        mainUiState.message?.let { toast ->
            val actionTitle = if (toast is LooksMessage.SignUpRequired) "Sign Up" else null
            fabVisible = false
            when (snackbarHostState.showSnackbar(toast.text, actionTitle, duration = SnackbarDuration.Long)) {
                SnackbarResult.Dismissed -> {
                    mainViewModel.launchAsyncDefault()
                    fabVisible = true
                }
                SnackbarResult.ActionPerformed -> {
                    mainViewModel.launchAsyncDefault()
                    fabVisible = true
                    callbacks.openSignUp()
                }
            }
        }
    }

    // On leaving composition this calls launchAsyncDefault on the main view model.
    DisposableEffect(Unit) {
        ViewModelDisposable(mainViewModel)
    }

    // Publish result effect
    LaunchedEffect(mainUiState.publishState) {
        // The state is read once at the start, so the final line shows the button for any state
        // but Publishing, including after a Finished snackbar closes.
        val publishState = mainUiState.publishState
        val finished = publishState as? PublishState.Finished
        if (finished != null) {
            fabVisible = false
            // Either outcome clears the publish state so the Finished message is not shown again.
            when (snackbarHostState.showSnackbar(finished.message)) {
                SnackbarResult.Dismissed -> {
                    mainViewModel.clearPublishState()
                    fabVisible = true
                }
                else -> {
                    mainViewModel.clearPublishState()
                    fabVisible = true
                }
            }
        }
        fabVisible = publishState !is PublishState.Publishing
    }

    // Error snackbar effect
    LaunchedEffect(fileState) {
        // Whatever the result of the short snackbar, launchCoroutine is called on the file view
        // model and the button returns.
        if (fileState is FileProcessingState.Error) {
            fabVisible = false
            when (snackbarHostState.showSnackbar(fileState.message, duration = SnackbarDuration.Short)) {
                SnackbarResult.Dismissed -> {}
                SnackbarResult.ActionPerformed -> {}
            }
            fileProcessingViewModel.launchCoroutine()
            fabVisible = true
        }
    }

    // Processed media effect
    LaunchedEffect(fileState) {
        // A separate effect on the same key forwards the uri and media once for each new Processed
        // state value.
        if (fileState is FileProcessingState.Processed) {
            onMediaProcessed(fileState.uri, fileState.media)
        }
    }

    DisposableEffect(Unit) {
        // On leaving composition this releases the large image pool.
        CacheClearHandle()
    }

    // Children stack bottom-end: the two popups, the feed column, then the button column, which is
    // drawn over the feed.
    Box(modifier = Modifier.padding(bottom = 56.dp), contentAlignment = Alignment.BottomEnd) {
        Popup(
            popupPositionProvider = popupOffsetProvider,
            onDismissRequest = { fabHintPopupState.targetState = false },
            properties = PopupProperties()
        ) {
            // Runs on entry and whenever either transition value changes, clearing the request so
            // the hint effect above can fire on a later click.
            LaunchedEffect(fabHintPopupState.currentState, fabHintPopupState.targetState) {
                fabHintRequested.value = false
            }
            AnimatedVisibility(visibleState = fabHintPopupState, enter = fadeIn(), exit = fadeOut()) {
                CreateLookMenu(callbacks, context, permissionLauncher, fabHintPopupState)
            }
        }
        Popup(
            popupPositionProvider = popupOffsetProvider,
            onDismissRequest = { infoPopupState.targetState = false },
            properties = PopupProperties()
        ) {
            AnimatedVisibility(visibleState = infoPopupState, enter = fadeIn(), exit = fadeOut()) {
                LooksInfoHint()
            }
        }

        Column(modifier = Modifier.background(Color.Black)) {
            // Only the Visible variant of the onboarding state is shown; any other value hides the
            // banner.
            val onboarding = mainUiState.onboarding as? OnboardingState.Visible
            // Keeps the last notification on screen while it animates out
            val lastOnboarding = remember { mutableStateOf<OnboardingState.Visible?>(null) }
            if (onboarding != null) {
                lastOnboarding.value = onboarding
            }
            AnimatedVisibility(
                visible = onboarding != null,
                modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 16.dp)
            ) {
                // During the exit animation onboarding is already null, so the last shown one
                // keeps the text from vanishing mid-fade.
                val shown = onboarding ?: lastOnboarding.value
                if (shown != null) {
                    OnboardingNotification(
                        message = shown.message,
                        show = shown.autoDismiss,
                        onDismiss = { mainViewModel.dismissOnboarding() }
                    )
                }
            }
            // Tab changes go through the view model, and the new tab arrives back in mainUiState.
            LooksFeedTabRow(mainUiState.tab, onTabSelected = { mainViewModel.selectTab(it) })
            AnimatedVisibility(
                visible = mainUiState.publishState is PublishState.Publishing,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                PublishingLookIndicator()
            }
            // Each of the four tabs is backed by its own FeedViewModel, and only the selected one
            // is composed.
            when (val tab = mainUiState.tab) {
                LooksFeedTab.Popular -> LooksFeed(popularFeedViewModel, tab, callbacks)
                LooksFeedTab.Latest -> LooksFeed(latestFeedViewModel, tab, callbacks)
                LooksFeedTab.MyFaces -> LooksFeed(myFacesViewModel, tab, callbacks)
                LooksFeedTab.MySelfies -> LooksFeed(mySelfiesFeedViewModel, tab, callbacks)
            }
        }

        Column(horizontalAlignment = Alignment.End) {
            AnimatedVisibility(visible = fabVisible) {
                FloatingActionButton(
                    onClick = {
                        if (fabVisible && fileState !is FileProcessingState.Error) {
                            mainViewModel.launchAsyncDefault()
                            fabHintRequested.value = true
                        }
                    },
                    modifier = Modifier
                        .padding(end = 26.dp, bottom = 16.dp)
                        .size(48.dp)
                        .onGloballyPositioned { anchorState.value = it.boundsInWindow().roundToIntRect() },
                    shape = RoundedCornerShape(24.dp),
                    containerColor = Color(0xFF00BCD4)
                ) {
                    // The plus icon appears only for Idle; every other file state, including Error
                    // and Processed, shows the spinner.
                    if (fileState is FileProcessingState.Idle) {
                        Icon(Icons.Default.Add, contentDescription = null, tint = Color.White)
                    } else {
                        CircularProgressIndicator(modifier = Modifier.size(24.dp), color = Color.White, strokeWidth = 2.dp)
                    }
                }
            }
            // Placed under the button in the end-aligned column; every snackbar effect above shows
            // its snackbar through this one host.
            SnackbarHost(snackbarHostState)
        }
    }
}

/**
 * Shows a centred message. When show is true it calls onDismiss after 3000 ms, but if show changes
 * or the composable leaves first, the delay is cancelled and onDismiss is not called.
 */
@Composable
fun OnboardingNotification(
    message: String,
    show: Boolean,
    onDismiss: () -> Unit
) {
    // Dismisses the notification by itself after three seconds
    LaunchedEffect(show) {
        if (show) {
            delay(3000)
            onDismiss()
        }
    }
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Text(
            text = message,
            color = colorResource(2131099805),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * A centred row with a small spinner and text, which the root screen shows only while the publish
 * state is Publishing.
 */
@Composable
fun PublishingLookIndicator() {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = colorResource(2131099805),
            strokeWidth = 2.dp
        )
        Spacer(Modifier.width(8.dp))
        Text("Publishing your Look...", color = colorResource(2131099805), fontSize = 14.sp)
    }
}
