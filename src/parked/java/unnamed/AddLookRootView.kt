/*
 * Builds the Compose screen for adding a Look from an image or video file. AddLooksContent shows
 * LoadingView until the view model's UI state is Success, then renders AddLooksSuccessView, with a
 * discard dialog guarding back navigation. The success view shows a scrollable column holding the
 * media preview, comment field, watchface selector and device row, with a publish panel animated
 * in over its bottom edge. The column records its drawing into a shared GraphicsLayer, and
 * PublishDisclaimer redraws that layer at its own measured position under a translucent white
 * fill. The panel's measured height comes back as a spacer at the column's end. Scroll changes
 * drive the panel's visibility through WatchfaceStateEffect.
 */
package unnamed

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

@Composable
fun AddLooksContent(
    addLooksViewModel: AddLooksViewModel,
    fileUri: Uri,
    type: LooksFileType,
    onPublishSuccess: () -> Unit,
    onSelectWatchface: () -> Unit,
    onBackConfirmed: () -> Unit
) {
    // Loading(Initial) is only the value used until the flow first emits, so the first frame
    // always shows LoadingView.
    val state = addLooksViewModel.uiState.collectAsState(AddLooksViewState.Loading(LoadingReason.Initial))
    // Held with remember, so a dialog that is open is lost if the activity is recreated.
    val showDiscard = remember { mutableStateOf(false) }
    // Leaves through onPublishSuccess once the posted Look comes back
    val posted = addLooksViewModel.state.collectAsState()
    // The effect restarts each time the published value changes and calls back only when it is
    // non-null; the same non-null value arriving again does not fire it a second time.
    LaunchedEffect(posted.value.published) { if (posted.value.published != null) onPublishSuccess() }

    // Releases the shared preview cache when the screen leaves composition
    DisposableEffect(Unit) { PreviewDisposable() }

    // Back interception and the dialog exist only in Success; while loading, system back goes to
    // whatever handler sits below this screen.
    if (state.value is AddLooksViewState.Success) {
        // System back only opens the dialog; leaving happens only through the Discard button.
        BackHandler { showDiscard.value = true }
        if (showDiscard.value) {
            // Cancel and tapping outside just clear the flag, while Discard calls onBackConfirmed
            // and leaves the flag set.
            AlertDialog(
                onDismissRequest = { showDiscard.value = false },
                confirmButton = {
                    AppButton(onClick = { onBackConfirmed() }, type = ButtonType.SECONDARY) {
                        Text(text = "Discard")
                    }
                },
                dismissButton = {
                    AppButton(onClick = { showDiscard.value = false }) {
                        Text(text = "Cancel")
                    }
                },
                title = { Text(text = "Discard look?") },
                text = { Text(text = "Your changes will be lost.") },
                containerColor = Color.White
            )
        }
        // The cast relies on the check above, because state.value is read through State and the
        // compiler will not smart-cast it.
        AddLooksSuccessView(
            addLooksViewModel = addLooksViewModel,
            viewState = state.value as AddLooksViewState.Success,
            fileUri = fileUri,
            looksFileType = type,
            onWatchfaceSelected = { onSelectWatchface() },
            onBackTapped = { showDiscard.value = true },
            onPublishRequested = { addLooksViewModel.publish(fileUri) }
        )
    } else {
        // Every non-Success state, not just Loading, ends up here.
        LoadingView()
    }
}

@Composable
fun AddLooksSuccessView(
    addLooksViewModel: AddLooksViewModel,
    viewState: AddLooksViewState.Success,
    fileUri: Uri,
    looksFileType: LooksFileType,
    onWatchfaceSelected: () -> Unit,
    onBackTapped: () -> Unit,
    onPublishRequested: () -> Unit
) {
    val scrollState = rememberScrollState()
    // Remembered once and shared with the scroll effect below.
    val swipe = remember { SwipeDetector(0) }
    val graphicsLayer = rememberGraphicsLayer()

    // Hidden while scrolling in one direction, shown again in the other
    val animatedVisibilityState = remember { mutableStateOf(true) }
    // Keyed on fileUri, so a new file starts with the panel hidden and the enter animation back in
    // its first-reveal form.
    val previewVisible = remember(fileUri) { mutableStateOf(false) }
    val successVisible = remember(fileUri) { mutableStateOf(false) }
    // The panel's height in pixels, 0 until it is first measured; it sizes the spacer at the end
    // of the column.
    val disclaimerHeight = remember { mutableIntStateOf(0) }
    // The panel's y position inside the Box, in pixels, used to line up the redrawn layer with the
    // panel.
    val disclaimerOffsetY = remember { mutableFloatStateOf(0f) }

    val density = LocalDensity.current
    // For example, 300 px at density 2.0 gives 150.dp.
    val disclaimerHeightDp = with(density) { disclaimerHeight.intValue.toDp() }

    // Both keys are remembered and stay stable, so one collection runs for as long as this view is
    // composed and is cancelled when it leaves.
    LaunchedEffect(scrollState, swipe) {
        WatchfaceStateEffect(scrollState, swipe, animatedVisibilityState).run()
    }

    // Staged reveal of the publish panel: first slide in, then settle
    LaunchedEffect(fileUri) {
        // The timeline: the panel becomes visible after about 200 ms, and the enter animation
        // switches to its settled form about 260 ms later.
        previewVisible.value = false
        successVisible.value = false
        delay(200L)
        previewVisible.value = true
        delay(260L)
        successVisible.value = true
    }

    // The first reveal uses a 260 ms tween from half the panel's height plus a fade. Later
    // reappearances after scrolling spring in from the full height with no fade. For a 300 px
    // panel, the first entry starts 150 px low and later ones start 300 px low.
    val slideSpec: FiniteAnimationSpec<IntOffset> = if (!successVisible.value) {
        tween(260)
    } else {
        spring(dampingRatio = 0.85f, stiffness = 400f)
    }
    val initialOffsetY: (Int) -> Int = if (!successVisible.value) {
        // Each if branch is its own composition group, so each lambda is remembered in a separate
        // slot.
        remember { { fullHeight: Int -> fullHeight / 2 } }
    } else {
        remember { { fullHeight: Int -> fullHeight } }
    }
    val enter = slideInVertically(slideSpec, initialOffsetY) +
        if (!successVisible.value) fadeIn(tween(260)) else EnterTransition.None
    // The exit always slides fully down with the same spring as later entries; adding
    // ExitTransition.None changes nothing.
    val exitSpring: FiniteAnimationSpec<IntOffset> = spring(dampingRatio = 0.85f, stiffness = 400f)
    val targetOffsetY = remember { { fullHeight: Int -> fullHeight } }
    val exit = slideOutVertically(exitSpring, targetOffsetY) + ExitTransition.None

    val uri = fileUri
    Scaffold(
        topBar = {
            LooksTopBar(
                title = { Text(text = "Add Look") },
                navigationIcon = {
                    IconButton(onClick = onBackTapped) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The background is drawn outside drawWithContent and so is not recorded; the layer
            // holds only the scrolled content as it is drawn in each frame.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
                    .drawWithContent {
                        // Records the content so the publish panel can draw it behind itself
                        graphicsLayer.record { this@drawWithContent.drawContent() }
                        // Recording alone paints nothing, so the column must draw the layer itself
                        // to appear on screen.
                        drawLayer(graphicsLayer)
                    }
                    .verticalScroll(scrollState),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Height equals the window width, giving a square preview; for example, 1080 px at
                // density 3.0 gives 360.dp.
                val previewSize = with(LocalDensity.current) {
                    LocalWindowInfo.current.containerSize.width.toDp()
                }
                when (looksFileType) {
                    LooksFileType.VIDEO -> {
                        // The uri is part of the key, so each file gets its own label.
                        val label = "singleItemKey_" + uri
                        VideoPreview(
                            label,
                            uri,
                            Modifier.fillMaxWidth().height(previewSize),
                            cache = FaceImageCache.instance
                        )
                    }
                    LooksFileType.IMAGE -> {
                        RemoteImage(
                            uri.toString(),
                            "Captured Look",
                            Modifier.fillMaxWidth().height(previewSize).clip(RoundedCornerShape(0))
                        )
                    }
                }
                // The corner size is a percentage; the same shape is used for the field border.
                val shape = RoundedCornerShape(100)
                // A non-null error turns the border red and adds the message under the field.
                val errorMessage = viewState.creatorCommentError
                Column(
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp).fillMaxWidth()
                ) {
                    BasicTextField(
                        value = viewState.creatorComment,
                        onValueChange = addLooksViewModel::creatorCommentTextChanged,
                        modifier = Modifier.fillMaxWidth().height(48.dp).testTag("looks_creator_comment_input"),
                        textStyle = TextStyle(color = Color.Black, fontSize = 14.sp, lineHeight = 20.sp),
                        singleLine = true,
                        cursorBrush = SolidColor(colorResource(2131099793)),
                        decorationBox = { innerTextField ->
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .border(1.dp, if (errorMessage != null) Color.Red else Color.LightGray, shape)
                                    .padding(horizontal = 16.dp),
                                contentAlignment = Alignment.CenterStart
                            ) {
                                innerTextField()
                            }
                        }
                    )
                    if (errorMessage != null) {
                        Text(
                            text = errorMessage,
                            modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp),
                            color = colorResource(2131099789),
                            fontSize = 12.sp,
                            lineHeight = 16.sp
                        )
                    }
                }
                WatchfaceSelector(
                    viewState.watchface,
                    Modifier.padding(vertical = 16.dp),
                    onSelected = { onWatchfaceSelected() }
                )
                HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
                DeviceRow(viewState.device, Modifier.padding(horizontal = 16.dp, vertical = 16.dp))
                HorizontalDivider()
                // Reserves room equal to the panel's height so the last rows can scroll up clear
                // of the overlaid panel; it is zero before the first measure.
                Spacer(modifier = Modifier.height(disclaimerHeightDp))
            }
            // Requires both the timed reveal and the scroll-driven flag; the Box pins the panel to
            // its bottom, over the column.
            AnimatedVisibility(
                visible = previewVisible.value && animatedVisibilityState.value,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .onGloballyPositioned { coordinates ->
                        disclaimerOffsetY.floatValue = coordinates.positionInParent().y
                    },
                enter = enter,
                exit = exit
            ) {
                PublishDisclaimer(
                    graphicsLayer = graphicsLayer,
                    layerOffsetY = disclaimerOffsetY.floatValue,
                    modifier = Modifier.onSizeChanged { disclaimerHeight.intValue = it.height },
                    onPublish = onPublishRequested
                )
            }
        }
    }
}

@Composable
fun PublishDisclaimer(
    graphicsLayer: GraphicsLayer,
    layerOffsetY: Float,
    modifier: Modifier,
    onPublish: () -> Unit
) {
    // At 0.9 alpha, about a tenth of the content behind the panel shows through.
    val color = Color.White.copy(alpha = 0.9f)
    val borderColor = colorResource(R.color.dark_blue_700)
    Column(
        modifier = modifier
            .shadow(4.dp)
            .border(1.dp, borderColor, RectangleShape)
            .drawBehind {
                // Draws the recorded content shifted to this panel's position under a translucent tint
                translate(top = -layerOffsetY) { drawLayer(graphicsLayer) }
                // Drawn after the layer so that the tint lies on top of it.
                drawRect(color)
            }
            .clipToBounds()
    ) {
        val termsStyle = SpanStyle(color = colorResource(2131099804), fontSize = 14.sp, fontWeight = FontWeight.Normal)
        val linkStyle = SpanStyle(color = colorResource(2131099793), fontSize = 14.sp, fontWeight = FontWeight.Normal)
        val linkStyles = TextLinkStyles(style = linkStyle)
        // Styled plain text with two link spans that share one link style; tapping a span opens
        // its URL through the platform's link handling.
        val text = buildAnnotatedString {
            withStyle(termsStyle) {
                append("By publishing this photo, you confirm that it adheres to our ")
            }
            withLink(LinkAnnotation.Url("https://www.company.example/terms", linkStyles)) { append("TOS") }
            withStyle(termsStyle) { append(" and ") }
            withLink(
                LinkAnnotation.Url(
                    "https://help.company.example/hc/en-us/articles/16559872033819-Community-Guidelines",
                    linkStyles
                )
            ) { append("Community Guidelines.") }
        }
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            textAlign = TextAlign.Center
        )
        // The padding comes after fillMaxWidth, so the button is inset 16 dp on each side.
        AppButton(
            onClick = onPublish,
            modifier = Modifier.fillMaxWidth().height(54.dp).padding(horizontal = 16.dp)
        ) { Text(text = "Publish") }
    }
}

@Composable
fun DeviceRow(device: ConnectedDevice, modifier: Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The clipped shadow and the background use the same 15 dp shape, so their corners match.
        Box(
            modifier = Modifier
                .shadow(4.dp, RoundedCornerShape(15.dp), clip = true)
                .size(80.dp)
                .background(colorResource(R.color.dark_blue_700), RoundedCornerShape(15.dp)),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(device.model.imageRes),
                contentDescription = null,
                modifier = Modifier.size(65.dp)
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
        Column {
            Text(
                text = device.name,
                modifier = Modifier.padding(bottom = 3.dp),
                color = colorResource(2131099951),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1
            )
            Image(painter = painterResource(device.platform.icon.resId), contentDescription = null)
        }
        // The weighted spacer takes up the rest of the row's width, keeping the content at the
        // start.
        Spacer(modifier = Modifier.weight(1f))
    }
}

@Composable
fun WatchfaceSelector(watchface: Watchface, modifier: Modifier, onSelected: () -> Unit) {
    Row(
        modifier = modifier.clickable { onSelected() }.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        WatchfacePreview(watchface, 80, Modifier.padding(end = 16.dp))
        Column {
            Text(
                text = watchface.name,
                modifier = Modifier.padding(bottom = 3.dp),
                color = colorResource(2131099951),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1
            )
            val author = watchface.creator.displayName
            // A null displayName shows "By N/A".
            val byLine = "By " + (author ?: "N/A")
            Text(
                text = byLine,
                modifier = Modifier.padding(bottom = 3.dp),
                color = colorResource(2131099803),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                maxLines = 1
            )
        }
        // The weighted spacer pushes the icon to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        Icon(
            painter = painterResource(2131231268),
            contentDescription = "Select Watchface",
            tint = colorResource(2131099802)
        )
    }
}
