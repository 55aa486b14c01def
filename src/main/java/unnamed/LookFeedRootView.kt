/*
 * Builds the looks feed screen by collecting the main feed state and the media-processing state
 * and turning their changes into snackbars, two anchored popups, a notification banner, a
 * publishing indicator and the feed for the selected tab. The shared fabVisible flag hides the
 * create button while a snackbar is up and restores it when that snackbar ends. The button's
 * window bounds, recorded on every layout, anchor both popups through one position provider. Tab
 * choices, dismissals and clicks flow back to the main view model or to the callbacks.
 */
package unnamed

import android.net.Uri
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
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
    mainViewModel: LooksMainFeedViewModel,
    fileProcessingViewModel: CameraSettingsViewModel,
    popularFeedViewModel: LooksFeedViewModel,
    latestFeedViewModel: LooksFeedViewModel,
    myFacesViewModel: LooksFeedViewModel,
    mySelfiesFeedViewModel: LooksFeedViewModel,
    onMediaProcessed: (Uri, MediaInfo) -> Unit,
    callbacks: LookFeedCallbacks
) {
    // The initial value is used until the flow first emits: Popular tab, no message, idle
    // publishing, hidden notification and no create hint.
    val uiState = mainViewModel.uiState.collectAsState(
        FeedUiState(FeedTab.Popular, null, PublishState.Idle, NotificationState.Hidden, false)
    ).value
    val processingState = fileProcessingViewModel.state.collectAsState(ProcessingState.Idle).value
    // tipRequested is handed to the click handler, and while it is true the tip popup is asked to
    // fade in; it returns to false once the popup has fully faded out.
    val tipRequested = remember { mutableStateOf(false) }
    // Each MutableTransitionState drives one popup's AnimatedVisibility: writing targetState
    // starts the fade, and currentState reports where the animation has settled.
    val tipPopupState = remember { MutableTransitionState(false) }
    val createHintState = remember { MutableTransitionState(false) }

    // Показ подсказки создания и уведомление колбэков
    LaunchedEffect(uiState.showCreateHint) {
        if (uiState.showCreateHint) {
            createHintState.targetState = true
            callbacks.closeCreateTooltip()
        }
    }

    val fabVisible = remember { mutableStateOf(true) }
    // Window bounds of the create button, rewritten on each global positioning; while it is null
    // the provider falls back to the anchor bounds that Popup supplies.
    var popupAnchor by remember { mutableStateOf<IntRect?>(null) }
    val snackbarHostState = remember { SnackbarHostState() }
    // The 4 dp gap in pixels, for example 10 px at density 2.5.
    val offsetPx = with(LocalDensity.current) { 4.dp.roundToPx() }

    // Попап располагается слева от якоря и не выходит за пределы окна
    val positionProvider = remember(popupAnchor, offsetPx) {
        object : PopupPositionProvider {
            override fun calculatePosition(
                anchorBounds: IntRect,
                windowSize: IntSize,
                layoutDirection: LayoutDirection,
                popupContentSize: IntSize
            ): IntOffset {
                val bounds = popupAnchor ?: anchorBounds
                // The popup's right edge sits offsetPx left of the anchor. With anchor left 900,
                // popup width 300 and offset 10, x is 590; with anchor left 200 it is -110 and is
                // clamped to 0. The upper bound is floored at 0 so coerceIn never receives a
                // maximum below its minimum when the popup is wider than the window.
                val x = (bounds.left - popupContentSize.width - offsetPx)
                    .coerceIn(0, (windowSize.width - popupContentSize.width).coerceAtLeast(0))
                // The popup top lines up with the anchor top, moved up if needed so the popup
                // bottom stays inside the window height.
                val y = bounds.top
                    .coerceIn(0, (windowSize.height - popupContentSize.height).coerceAtLeast(0))
                return IntOffset(x, y)
            }
        }
    }

    if (tipRequested.value) {
        // Keyed on Unit, this launches once each time this branch enters composition, so it runs
        // again only after tipRequested has gone false and back to true.
        LaunchedEffect(Unit) {
            tipPopupState.targetState = true
        }
    }

    // Сообщение ленты через снекбар
    LaunchedEffect(uiState.message) {
        // A null message shows nothing. Only SignUpRequired gets the "Sign Up" action, and only
        // that action opens registration.
        val message = uiState.message ?: return@LaunchedEffect
        val actionLabel = if (message is FeedMessage.SignUpRequired) "Sign Up" else null
        setStateValue(fabVisible, false)
        // showSnackbar suspends until the snackbar ends. A new message key cancels this wait, so
        // dismissMessage and the button restore run only for a snackbar that finished here.
        val result = snackbarHostState.showSnackbar(
            message = message.text,
            actionLabel = actionLabel,
            duration = SnackbarDuration.Long
        )
        when (result) {
            SnackbarResult.Dismissed -> {
                mainViewModel.dismissMessage()
                setStateValue(fabVisible, true)
            }
            SnackbarResult.ActionPerformed -> {
                mainViewModel.dismissMessage()
                setStateValue(fabVisible, true)
                callbacks.openRegisterActivity()
            }
        }
    }

    // Clears the pending message in the view model when this screen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            mainViewModel.dismissMessage()
        }
    }

    // Обработка результата публикации
    LaunchedEffect(uiState.publishState) {
        // Any state other than Completed only sets button visibility, hiding it while Publishing.
        // A Completed result is shown with the default duration, and both outcomes clear it and
        // restore the button.
        val publishState = uiState.publishState
        val completed = publishState as? PublishState.Completed
        if (completed == null) {
            setStateValue(fabVisible, publishState !is PublishState.Publishing)
            return@LaunchedEffect
        }
        setStateValue(fabVisible, false)
        val result = snackbarHostState.showSnackbar(completed.message)
        when (result) {
            SnackbarResult.Dismissed -> {
                mainViewModel.dismissPublishResult()
                setStateValue(fabVisible, true)
            }
            else -> {
                mainViewModel.dismissPublishResult()
                setStateValue(fabVisible, true)
            }
        }
        // publishState is Completed at this point, so this line always sets the button visible.
        setStateValue(fabVisible, publishState !is PublishState.Publishing)
    }

    // Обработка ошибки обработки медиа
    LaunchedEffect(processingState) {
        // A failure is shown as a short snackbar. Neither outcome needs handling, and afterwards
        // the processing state is reset and the button returned.
        val p = processingState
        if (p is ProcessingState.Failed) {
            setStateValue(fabVisible, false)
            val result = snackbarHostState.showSnackbar(
                message = p.message,
                duration = SnackbarDuration.Short
            )
            when (result) {
                SnackbarResult.Dismissed -> { }
                SnackbarResult.ActionPerformed -> { }
            }
            fileProcessingViewModel.resetState()
            setStateValue(fabVisible, true)
        }
    }

    // Передача результата обработки медиа
    LaunchedEffect(processingState) {
        // A separate effect with the same key, so both processing effects relaunch on every state
        // change; only Processed forwards the uri and media info.
        val p = processingState
        if (p is ProcessingState.Processed) {
            onMediaProcessed(p.uri, p.mediaInfo)
        }
    }


    // The 56 dp bottom padding lifts the whole screen, and BottomEnd pins the button column to the
    // bottom-right corner over the feed.
    Box(
        modifier = Modifier.padding(bottom = 56.dp),
        contentAlignment = Alignment.BottomEnd
    ) {
        // Both popups stay composed at all times; what they show is gated by their
        // AnimatedVisibility transition states.
        Popup(
            popupPositionProvider = positionProvider,
            onDismissRequest = { tipPopupState.targetState = false },
            properties = PopupProperties(clippingEnabled = false)
        ) {
            LaunchedEffect(tipPopupState.currentState, tipPopupState.targetState) {
                // Both states false means the tip has finished hiding, so clearing tipRequested
                // lets a later request launch the show effect again. This also runs while the tip
                // has never been shown, which leaves the flag false.
                if (!tipPopupState.currentState && !tipPopupState.targetState) {
                    tipRequested.value = false
                }
            }
            // Remembered inside the popup content and also passed to LooksTipContent; onTipAction
            // runs on first composition and again whenever this flag changes.
            val tipActionDone = remember { mutableStateOf(false) }
            LaunchedEffect(tipActionDone.value) {
                onTipAction(snackbarHostState, callbacks, tipActionDone)
            }
            AnimatedVisibility(
                visibleState = tipPopupState,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                LooksTipContent(callbacks, tipPopupState, tipActionDone)
            }
        }
        Popup(
            popupPositionProvider = positionProvider,
            onDismissRequest = { createHintState.targetState = false },
            properties = PopupProperties(clippingEnabled = false)
        ) {
            AnimatedVisibility(
                visibleState = createHintState,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                CreateLookHint()
            }
        }
        // White column holding, from top to bottom, the notification, the tabs, the publishing
        // indicator and the selected feed.
        Column(modifier = Modifier.background(Color.White, RectangleShape)) {
            val notification = uiState.notification as? NotificationState.Shown
            // Keeps the last shown notification so its text can still render during the fade-out
            // after the state switches to Hidden.
            val lastNotification = remember { mutableStateOf<NotificationState.Shown?>(null) }
            if (notification != null) {
                lastNotification.value = notification
            }
            // Последнее уведомление остаётся видимым на время анимации скрытия
            AnimatedVisibility(
                visible = notification != null,
                modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 16.dp)
            ) {
                val shown = notification ?: lastNotification.value
                if (shown != null) {
                    // autoHide is passed as visible, so the three-second auto dismiss applies only
                    // to notifications that set autoHide.
                    OnboardingNotification(
                        message = shown.message,
                        visible = shown.autoHide,
                        onDismiss = { mainViewModel.dismissNotification() }
                    )
                }
            }
            val tab = uiState.tab
            LooksFeedTabs(tab) { mainViewModel.selectTab(it) }
            AnimatedVisibility(
                visible = uiState.publishState is PublishState.Publishing,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                PublishingOverlay()
            }
            // Each tab has its own feed view model, so switching tabs swaps which model's feed is
            // composed.
            when (tab) {
                FeedTab.Popular -> LooksFeed(popularFeedViewModel, tab, callbacks)
                FeedTab.Latest -> LooksFeed(latestFeedViewModel, tab, callbacks)
                FeedTab.MyFaces -> LooksFeed(myFacesViewModel, tab, callbacks)
                FeedTab.MySelfies -> LooksFeed(mySelfiesFeedViewModel, tab, callbacks)
            }
        }
        Column(horizontalAlignment = Alignment.End) {
            // Visibility follows the shared fabVisible flag, which the snackbar effects lower and
            // raise.
            AnimatedVisibility(visible = fabVisible.value) {
                // The click hands off the current processing state and both flags. The button's
                // rounded window bounds become the popup anchor on every layout.
                FloatingActionButton(
                    onClick = { onCreateLookClick(mainViewModel, processingState, tipRequested, fabVisible) },
                    modifier = Modifier
                        .padding(end = 26.dp, bottom = 16.dp)
                        .height(48.dp)
                        .onGloballyPositioned { popupAnchor = it.boundsInWindow().roundToIntRect() },
                    shape = RoundedCornerShape(24.dp),
                    containerColor = Color(0xFF00BCD4)
                ) {
                    CreateLookButtonContent(processingState)
                }
            }
            // The snackbar host sits below the button in the same end-aligned column.
            SnackbarHost(snackbarHostState)
        }
    }
}

/**
 * Centered full-width row with a small spinner and a label, shown by the root view only while
 * publishing is in progress.
 */
@Composable
fun PublishingOverlay() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = colorResource(R.color.looks_feed_text),
            strokeWidth = 2.dp
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = "Publishing your Look...",
            color = colorResource(R.color.looks_feed_text),
            fontSize = 14.sp
        )
    }
}

@Composable
fun OnboardingNotification(message: String, visible: Boolean, onDismiss: () -> Unit) {
    // Keyed on visible: if the notification turns false or leaves composition within the three
    // seconds, the delay is cancelled and onDismiss is not called.
    LaunchedEffect(visible) {
        if (visible) {
            // Автоматическое закрытие через 3 секунды
            delay(3000)
            onDismiss()
        }
    }
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = message,
            color = colorResource(R.color.looks_feed_text),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Writes a Boolean flag, so effect coroutines can toggle button visibility with one call.
 */
private fun setStateValue(state: MutableState<Boolean>, value: Boolean) { state.value = value }
