/*
 * Builds the Compose UI for a watchface detail screen: a horizontal pager whose first page
 * previews the watchface and whose later pages show images or video thumbnails from a loaded media
 * list. MediaPagerContent holds the pager and its overlaid controls, and two entry points share
 * it: WatchfacePagerItem uses the square layout and WatchfaceMediaDetail uses the fullscreen
 * layout. The preview page goes through WatchfacePreviewPage to WatchfaceRenderPreview, which
 * shows a static image until a renderer reports ready, then fades that image out while it pushes
 * bounds and alpha to WatchfaceRendererOverlay. The selected page index comes in as a parameter
 * and goes back out through a callback, and fullscreen content can be pinched and panned through
 * ZoomableContainer.
 */
package unnamed

import android.graphics.Rect
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder

// Widths at or above this value use the wide render preview layout
val COMPACT_WIDTH_THRESHOLD = 820.dp

/**
 * Shows or hides content with a fade plus a scale from 70 percent. Enter runs a 180 ms fade with a
 * 220 ms scale, and exit runs a 140 ms fade with a 180 ms scale, so the fade leads and the scale
 * finishes last. MediaPagerContent wraps the bottom actions and the preview toggle in it, tied to
 * whether the pager has stopped scrolling.
 */
@Composable
fun AnimatedBadge(
    visible: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(tween(180, easing = FastOutSlowInEasing)) +
            scaleIn(tween(220, easing = FastOutSlowInEasing), initialScale = 0.7f),
        exit = fadeOut(tween(140, easing = FastOutSlowInEasing)) +
            scaleOut(tween(180, easing = FastOutSlowInEasing), targetScale = 0.7f)
    ) {
        content()
    }
}

@Composable
fun ToggleIconButton(
    active: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Picks one of two drawables by the active flag. MediaPagerContent passes whether the
    // alternate preview is shown, so the icon follows the current toggle state.
    val iconRes = if (active) 2131231297 else 2131231296
    // The 44 dp click target is larger than the 36 dp image, which gives a wider touch area around
    // the icon.
    Box(
        modifier = modifier
            .size(44.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(36.dp)
        )
    }
}

/**
 * Fullscreen form of the media pager: draws MediaPagerContent in the fullscreen layout over a
 * full-size background, with a close button at the top start. Page taps and OPR taps are empty
 * lambdas here, and both back and the close button call onDismiss.
 */
@Composable
fun WatchfaceMediaDetail(
    state: DetailContentState.WatchfaceItem,
    modifier: Modifier,
    rendererStatus: RendererStatus?,
    isVisible: Boolean,
    watchfaceMediaState: WatchfaceMediaState,
    chimeButtonCoordinator: ChimeButtonCoordinator,
    chimePlayer: ChimePlayer?,
    selectedIndex: Int,
    onSelectedMediaIndexChanged: (Int) -> Unit,
    onDismiss: () -> Unit,
    onPlayVideo: (WatchfaceMediaItem) -> Unit,
    onSettingsTapped: () -> Unit
) {
    // Registered first, so a system back press calls onDismiss for as long as this composable is
    // in the composition.
    BackHandler(onBack = onDismiss)
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(2131099775))
    ) {
        MediaPagerContent(
            state = state,
            modifier = Modifier.fillMaxSize(),
            rendererStatus = rendererStatus,
            isVisible = isVisible,
            watchfaceMediaState = watchfaceMediaState,
            chimeButtonCoordinator = chimeButtonCoordinator,
            chimePlayer = chimePlayer,
            selectedPage = selectedIndex,
            onSelectedPageChanged = onSelectedMediaIndexChanged,
            onOprTapped = {},
            onPagerTapped = {},
            onPlayVideo = onPlayVideo,
            onSettingsTapped = onSettingsTapped,
            layout = MediaLayout.Fullscreen
        )

        // Close button
        IconButton(
            onClick = onDismiss,
            modifier = Modifier
                .testTag("watchface_detail_fullscreen_close")
                .statusBarsPadding()
                .padding(16.dp)
                .align(Alignment.TopStart)
                .size(44.dp)
        ) {
            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
        }
    }
}

/**
 * Plays one video fullscreen on black. It builds an ExoPlayer for the uri, shows it in a
 * PlayerView once the player exists, and releases it on disposal.
 */
@Composable
fun VideoPlayerOverlay(
    videoUri: Uri,
    onDismiss: () -> Unit,
    modifier: Modifier
) {
    BackHandler(onBack = onDismiss)
    val context = LocalContext.current
    // Derived from the uri, so a new uri gives a new key, a fresh empty state holder, and a rerun
    // of both effects below.
    val playerKey = remember(videoUri) { "watchface-detail-video-$videoUri" }
    // Stays null until the LaunchedEffect builds the player, so the first frames show only the
    // black background and the close button.
    val playerState = remember(playerKey) { mutableStateOf<ExoPlayer?>(null) }

    // Builds, loads and starts a player. Because prepare is called and playWhenReady is set,
    // playback begins as soon as enough media is buffered, with no further call.
    LaunchedEffect(context, playerKey, videoUri) {
        playerState.value = ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(videoUri))
            prepare()
            playWhenReady = true
        }
    }

    // Uses the same keys as the effect above. On disposal, the current player is released and the
    // state is cleared to null.
    DisposableEffect(context, playerKey, videoUri) {
        onDispose {
            playerState.value?.release()
            playerState.value = null
        }
    }

    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        // Reading the state here recomposes the box once the player exists. The AndroidView
        // factory then attaches that player to the new PlayerView.
        val currentPlayer = playerState.value
        if (currentPlayer != null) {
            AndroidView(
                factory = { viewContext -> PlayerView(viewContext).apply { player = currentPlayer } },
                modifier = Modifier.fillMaxSize()
            )
        }
        // Declared after the video view, so it draws on top of it, inset below the status bar.
        IconButton(
            onClick = onDismiss,
            modifier = Modifier
                .align(Alignment.TopStart)
                .statusBarsPadding()
                .padding(16.dp)
        ) {
            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
        }
    }
}

/**
 * Renders one media page. It picks an image url, shows images zoomable in fullscreen, shows them
 * cropped and tappable in the square layout, and overlays a play button on videos.
 */
@Composable
fun MediaItemView(
    item: WatchfaceMediaItem,
    layout: MediaLayout,
    onClick: () -> Unit,
    onPlayVideo: () -> Unit
) {
    // Videos prefer their thumbnail and fall back to the image url when no thumbnail is set. The
    // first and last branches give the same url, so only video items differ in the result.
    val imageUrl = if (layout == MediaLayout.Fullscreen && item.type == WatchfaceMediaType.IMAGE) {
        item.image.url
    } else if (item.type == WatchfaceMediaType.VIDEO) {
        item.thumbnail?.url ?: item.image.url
    } else {
        item.image.url
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(2131099799)),
        contentAlignment = Alignment.Center
    ) {
        // Only the square layout reacts to taps on the image. pointerInput is keyed on onClick, so
        // a new callback restarts the tap detector instead of calling a stale lambda.
        val imageModifier = if (layout == MediaLayout.Square) {
            Modifier
                .fillMaxSize()
                .pointerInput(onClick) {
                    detectTapGestures(onTap = { onClick() })
                }
        } else {
            Modifier.fillMaxSize()
        }

        // Fullscreen images are fitted inside a pinch-zoom container. Other fullscreen media, such
        // as video thumbnails, are fitted without zoom, and the square layout crops to fill the
        // tile.
        if (layout == MediaLayout.Fullscreen && item.type == WatchfaceMediaType.IMAGE) {
            ZoomableContainer(imageModifier) {
                MediaImage(imageUrl, Modifier.fillMaxSize(), ContentScale.Fit)
            }
        } else {
            MediaImage(
                imageUrl,
                imageModifier,
                if (layout == MediaLayout.Fullscreen) ContentScale.Fit else ContentScale.Crop
            )
        }

        // Play button for video items
        if (item.type == WatchfaceMediaType.VIDEO) {
            // A centered 64 dp translucent circle over the image. Tapping it calls onPlayVideo,
            // which MediaPagerContent binds to this exact item.
            Surface(
                onClick = onPlayVideo,
                modifier = Modifier.size(64.dp),
                shape = CircleShape,
                color = Color.Black.copy(alpha = 0.6f)
            ) {
                Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = null)
            }
        }
    }
}

/**
 * Square-tile entry point. It forwards every argument unchanged to MediaPagerContent and fixes the
 * layout to MediaLayout.Square, which turns on image taps, the bottom actions and the settings
 * button.
 */
@Composable
fun WatchfacePagerItem(
    state: DetailContentState.WatchfaceItem,
    modifier: Modifier,
    rendererStatus: RendererStatus?,
    isVisible: Boolean,
    watchfaceMediaState: WatchfaceMediaState,
    chimeButtonCoordinator: ChimeButtonCoordinator,
    chimePlayer: ChimePlayer?,
    selectedPage: Int,
    onSelectedPageChanged: (Int) -> Unit,
    onOprTapped: () -> Unit,
    onPagerTapped: (Int) -> Unit,
    onPlayVideo: (WatchfaceMediaItem) -> Unit,
    onSettingsTapped: () -> Unit
) {
    MediaPagerContent(
        state = state,
        modifier = modifier,
        rendererStatus = rendererStatus,
        isVisible = isVisible,
        watchfaceMediaState = watchfaceMediaState,
        chimeButtonCoordinator = chimeButtonCoordinator,
        chimePlayer = chimePlayer,
        selectedPage = selectedPage,
        onSelectedPageChanged = onSelectedPageChanged,
        onOprTapped = onOprTapped,
        onPagerTapped = onPagerTapped,
        onPlayVideo = onPlayVideo,
        onSettingsTapped = onSettingsTapped,
        layout = MediaLayout.Square
    )
}

/**
 * Shared pager for both layouts: page 0 is the watchface preview, and page n shows media item n -
 * 1. The selected page stays in step with the caller through selectedPage and
 * onSelectedPageChanged. Which overlaid controls appear depends on the layout, the pager scroll
 * state and the features the watchface has.
 */
@Composable
fun MediaPagerContent(
    state: DetailContentState.WatchfaceItem,
    modifier: Modifier,
    rendererStatus: RendererStatus?,
    isVisible: Boolean,
    watchfaceMediaState: WatchfaceMediaState,
    chimeButtonCoordinator: ChimeButtonCoordinator,
    chimePlayer: ChimePlayer?,
    selectedPage: Int,
    onSelectedPageChanged: (Int) -> Unit,
    onOprTapped: () -> Unit,
    onPagerTapped: (Int) -> Unit,
    onPlayVideo: (WatchfaceMediaItem) -> Unit,
    onSettingsTapped: () -> Unit,
    layout: MediaLayout
) {
    // Media pages exist only when the media state is Loaded. Any other state gives an empty list,
    // which leaves the preview as the single page.
    val items = (watchfaceMediaState as? WatchfaceMediaState.Loaded)?.items ?: emptyList()
    val mediaCount = items.size
    // The first page shows the watchface preview, followed by one page per media item
    val pageCount = mediaCount + 1
    // The initial page is clamped to 0..mediaCount, which is the last valid index. For example,
    // with 3 items and selectedPage 9 the pager opens on page 3, and a negative value opens page
    // 0.
    val pagerState = rememberPagerState(initialPage = selectedPage.coerceIn(0, mediaCount)) { pageCount }
    // Derived, so readers recompose only when the preview page gains or loses selection, not on
    // every page change.
    val isPreviewPageSelected = remember(pagerState) { derivedStateOf { pagerState.currentPage == 0 } }
    // Saved across configuration changes and reset when the watchface id changes. It holds whether
    // the preview shows the alternate image.
    val showAlternatePreview = rememberSaveable(state.watchface.id) { mutableStateOf(false) }

    val watchface = state.watchface
    // Starts visible in fullscreen and hidden in square. The effect below turns it on for square
    // once a second page exists, and nothing here turns it off again.
    val showPageIndicator = remember(watchface.id, layout) { mutableStateOf(layout == MediaLayout.Fullscreen) }

    // An alternate preview is available when either extra preview image exists, or when a renderer
    // status is present and the watchface targets WATCH_OS.
    val hasAlternatePreview = watchface.secondaryPreview != null || watchface.alternatePreview != null ||
        (rendererStatus != null && watchface.platforms.contains(Platform.WATCH_OS))
    // The chime button needs both an id from the coordinator and a player, so a null in either
    // hides it.
    val chimeId = chimeButtonCoordinator.chimeIdFor(watchface)
    val showChimeButton = chimeId != null && chimePlayer != null
    val hasOpr = watchface.oprLink() != null
    // Height reserved for the bottom-start action column: 82 dp for chime plus OPR, 38 dp for
    // chime alone, 36 dp for OPR alone.
    val actionsHeight = when {
        showChimeButton && hasOpr -> 82.dp
        showChimeButton -> 38.dp
        hasOpr -> 36.dp
        else -> 0.dp
    }
    val showSettings = state.showSettings
    // Height reserved for the bottom-end column: 96 dp when both settings and toggle show, 52 dp
    // for settings only, 44 dp for the toggle only.
    val settingsHeight = when {
        showSettings && hasAlternatePreview -> 96.dp
        showSettings -> 52.dp
        hasAlternatePreview -> 44.dp
        else -> 0.dp
    }
    // In the square layout, the controls box is at least as tall as the taller column, with 19 dp
    // as a floor. For example, chime only (38) and settings with toggle (96) give 96 dp.
    // Fullscreen uses the 19 dp floor alone.
    val controlsMinHeight = if (layout == MediaLayout.Square) {
        maxOf(19.dp, actionsHeight, settingsHeight)
    } else {
        19.dp
    }

    // Follows the external selection by scrolling, without animation, to the clamped target
    // whenever selectedPage or the page count changes. It skips the scroll when the pager is
    // already there, so the value echoed back through the callback does not trigger another
    // scroll.
    LaunchedEffect(pageCount, selectedPage) {
        val target = selectedPage.coerceIn(0, pageCount - 1)
        if (pagerState.currentPage != target) {
            pagerState.scrollToPage(target)
        }
    }
    // When the media list shrinks, moves a page that is now past the end back to the last page.
    // For example, on page 4 with the count dropping to 3, the pager jumps to page 2.
    LaunchedEffect(pageCount) {
        if (pagerState.currentPage > pageCount - 1) {
            pagerState.scrollToPage(pageCount - 1)
        }
    }
    // Reports each current page back to the caller, including the initial one. snapshotFlow emits
    // only when the value changes, so repeated pages are not sent again.
    LaunchedEffect(pagerState, onSelectedPageChanged) {
        snapshotFlow { pagerState.currentPage }.collect { onSelectedPageChanged(it) }
    }
    // In the square layout, shows the indicator once there is more than the preview page.
    LaunchedEffect(layout, pageCount, watchface.id) {
        if (layout == MediaLayout.Square && pageCount > 1) {
            showPageIndicator.value = true
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .then(if (layout == MediaLayout.Square) Modifier.aspectRatio(1f) else Modifier)
            .background(colorResource(2131099775))
    ) {
        // Page keys keep composition state attached to the right content when items change. The
        // preview uses the watchface id, and media pages combine their index with the image url.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            key = { page ->
                if (page == 0) watchface.id else "media-$page-${items[page - 1].image.url}"
            }
        ) { page ->
            if (page == 0) {
                // The preview counts as visible only while it is the current page, so
                // WatchfaceRenderPreview is told it is hidden whenever another page is selected.
                WatchfacePreviewPage(
                    state = state,
                    rendererStatus = rendererStatus,
                    isVisible = isVisible && isPreviewPageSelected.value,
                    showAlternatePreview = showAlternatePreview.value,
                    layout = layout,
                    onClick = { onPagerTapped(page) }
                )
            } else {
                val item = items[page - 1]
                MediaItemView(
                    item = item,
                    layout = layout,
                    onClick = { onPagerTapped(page) },
                    onPlayVideo = { onPlayVideo(item) }
                )
            }
        }

        // True once swiping or scrolling stops. The bottom actions and the toggle hide while the
        // pager moves.
        val isPagerSettled = remember(pagerState) { derivedStateOf { !pagerState.isScrollInProgress } }
        // Bottom actions show only in the square layout after the pager settles, and only when a
        // toggle, an OPR link or a chime id exists. The chime id alone is enough here, even though
        // ChimeButton also needs a player.
        val showBottomActions = layout == MediaLayout.Square && isPagerSettled.value &&
            (hasAlternatePreview || watchface.oprLink() != null || chimeId != null)
        // The settings button appears only on the preview page, only in the square layout, and
        // only when the state allows it.
        val showSettingsButton = layout == MediaLayout.Square && pagerState.currentPage == 0 && showSettings

        // The controls box is composed only when something in it can show: the indicator, the
        // bottom actions, the settings button or the toggle.
        if (pageCount > 1 || showBottomActions || showSettingsButton || hasAlternatePreview) {
            // Fullscreen adds the navigation bar inset and larger padding. The minimum height
            // keeps the box from shrinking when its animated children hide.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = if (layout == MediaLayout.Fullscreen) 24.dp else 12.dp)
                    .then(if (layout == MediaLayout.Fullscreen) Modifier.navigationBarsPadding() else Modifier)
                    .padding(horizontal = if (layout == MediaLayout.Fullscreen) 16.dp else 12.dp)
                    .heightIn(min = controlsMinHeight)
                    .fillMaxWidth()
            ) {
                // The column is gated by layout and settled state, and each button inside it is
                // then added only if its own data is present.
                if (layout == MediaLayout.Square) {
                    AnimatedBadge(
                        visible = isPagerSettled.value,
                        modifier = Modifier.align(Alignment.BottomStart)
                    ) {
                        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            if (chimeId != null && chimePlayer != null) {
                                ChimeButton(chimeId, chimePlayer, state, chimeButtonCoordinator)
                            }
                            if (watchface.oprLink() != null) {
                                OprButton(onOprTapped)
                            }
                        }
                    }
                }

                // The indicator needs more than one page and the visibility flag. It fades in
                // while sliding up from half its own height.
                AnimatedVisibility(
                    visible = pageCount > 1 && showPageIndicator.value,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 8.dp),
                    enter = fadeIn(tween(240, easing = FastOutSlowInEasing)) +
                        slideInVertically(tween(240, easing = FastOutSlowInEasing)) { it / 2 },
                    exit = fadeOut(tween(140))
                ) {
                    PageIndicator(count = pageCount, selected = pagerState.currentPage)
                }

                // Holds the settings button above the toggle. The toggle shows in both layouts
                // whenever an alternate preview exists.
                if (showSettingsButton || hasAlternatePreview) {
                    Column(modifier = Modifier.align(Alignment.BottomEnd)) {
                        if (showSettingsButton) {
                            Image(
                                painter = painterResource(2131231454),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(bottom = 8.dp)
                                    .size(44.dp)
                                    .clickable { onSettingsTapped() }
                            )
                        }
                        if (hasAlternatePreview) {
                            AnimatedBadge(visible = isPagerSettled.value) {
                                // Flipping the saved flag makes the preview page swap its image
                                // url and its renderer inputs.
                                ToggleIconButton(
                                    active = showAlternatePreview.value,
                                    onClick = { showAlternatePreview.value = !showAlternatePreview.value }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one 7 dp dot per page inside a translucent pill, with the dot at index selected at full
 * opacity and the others at 30 percent. A selected value outside 0 until count leaves every dot
 * dimmed.
 */
@Composable
fun PageIndicator(count: Int, selected: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(45))
            .background(Color.White.copy(alpha = 0.5f))
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        for (i in 0 until count) {
            val color = if (i == selected) {
                colorResource(2131099951)
            } else {
                colorResource(2131099951).copy(alpha = 0.3f)
            }
            Box(
                modifier = Modifier
                    .size(7.dp)
                    .clip(CircleShape)
                    .background(color)
            )
        }
    }
}

/**
 * Chooses the preview url and wraps WatchfaceRenderPreview to suit the layout. Fullscreen with a
 * renderer goes inside RendererHostContainer, fullscreen without one goes inside a zoom container,
 * and the square layout passes onClick for taps.
 */
@Composable
fun WatchfacePreviewPage(
    state: DetailContentState.WatchfaceItem,
    rendererStatus: RendererStatus?,
    isVisible: Boolean,
    showAlternatePreview: Boolean,
    layout: MediaLayout,
    onClick: () -> Unit
) {
    val watchface = state.watchface
    // Alternate mode prefers alternatePreview, then secondaryPreview, then the main preview.
    // Normal mode prefers the cover image over the main preview.
    val previewUrl = if (showAlternatePreview) {
        watchface.alternatePreview?.url ?: (watchface.secondaryPreview ?: watchface.preview).url
    } else {
        watchface.coverImage?.url ?: watchface.preview.url
    }

    if (layout == MediaLayout.Fullscreen && rendererStatus != null) {
        RendererHostContainer(Modifier.fillMaxSize()) {
            WatchfaceRenderPreview(
                state, Modifier.fillMaxSize(), rendererStatus, isVisible, showAlternatePreview, previewUrl, true
            )
        }
    } else if (layout == MediaLayout.Fullscreen) {
        ZoomableContainer(
            Modifier
                .fillMaxSize()
                .background(colorResource(2131099775))
        ) {
            WatchfaceRenderPreview(
                state, Modifier.fillMaxSize(), rendererStatus, isVisible, showAlternatePreview, previewUrl, true
            )
        }
    } else {
        WatchfaceRenderPreview(
            state, Modifier.fillMaxSize(), rendererStatus, isVisible, showAlternatePreview, previewUrl, false, onClick
        )
    }
}

/**
 * Lays out one watchface preview sized from the available space and draws a watch frame outside
 * fullscreen. It shows either a Glide image when there is no renderer, or the renderer status
 * content over a static placeholder that fades out once the renderer reports ready. Position,
 * visibility and alpha are pushed to WatchfaceRendererOverlay on each change.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun WatchfaceRenderPreview(
    state: DetailContentState.WatchfaceItem,
    modifier: Modifier,
    rendererStatus: RendererStatus?,
    isVisible: Boolean,
    showAlternatePreview: Boolean,
    previewUrl: String?,
    isFullscreen: Boolean,
    onPreviewTapped: (() -> Unit)? = null
) {
    BoxWithConstraints(
        modifier = modifier.background(colorResource(2131099799)),
        contentAlignment = Alignment.Center
    ) {
        val isWide = maxWidth >= COMPACT_WIDTH_THRESHOLD
        // Fullscreen uses 70 percent of the shorter side; for example, 400 by 800 dp gives 280 dp.
        // Otherwise it takes a share of the width, 0.175 when wide and about 0.406 when not, so
        // 900 dp gives 157.5 dp and 360 dp gives about 146 dp.
        val previewSize = if (isFullscreen) {
            minOf(maxWidth, maxHeight) * 0.7f
        } else {
            maxWidth * (if (isWide) 0.175f else 0.4059701f)
        }
        // The same padding is applied to the frame image and to the bounds-tracking box, so the
        // reported bounds match the frame area.
        val framePadding = if (isFullscreen) 24.dp else if (isWide) 20.dp else 0.dp
        val watch = state.watch
        // Round watches clip the preview to a circle, and all others to a plain rectangle.
        val previewShape = if (watch.isRound) CircleShape else RectangleShape

        // Watch frame behind the preview
        if (!isFullscreen) {
            Image(
                painter = painterResource(watch.frame.drawableRes),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(framePadding),
                contentScale = ContentScale.Fit
            )
        }

        // Reset to false whenever the renderer, alternate flag, visibility or active flag changes,
        // so each new combination must report ready again through RendererStatusContent's
        // callback.
        var isRendererReady by remember(
            rendererStatus?.renderer, showAlternatePreview, isVisible, rendererStatus?.isActive
        ) { mutableStateOf(false) }
        val watchface = state.watchface
        // In alternate mode, with a renderer present and a WATCH_OS target, the preview is
        // darkened by a 20 percent black layer, and the static image falls back to the main
        // preview.
        val dimPreview = rendererStatus != null && showAlternatePreview &&
            watchface.platforms.contains(Platform.WATCH_OS)
        // Starts fully opaque and is recreated on the same keys as isRendererReady, so each new
        // combination begins with the placeholder showing.
        val placeholderAlpha = remember(
            rendererStatus?.renderer, showAlternatePreview, isVisible, rendererStatus?.isActive
        ) { Animatable(1f) }
        // Needs both the ready flag and a non-null renderer object.
        val showRenderer = isRendererReady && rendererStatus?.renderer != null
        // Null when the context does not resolve to a ComponentActivity. It is passed on to the
        // overlay as it is.
        val activity = ContextUtils.findActivity(LocalContext.current) as? ComponentActivity
        // Window bounds in pixels. They stay null until the tracking box below is laid out, and
        // they reset when the renderer object changes.
        val rendererBounds = remember(rendererStatus?.renderer) { mutableStateOf<Rect?>(null) }

        // Tracks where the renderer is placed on screen
        if (!isFullscreen && rendererStatus != null) {
            // Only used outside fullscreen with a renderer, so in fullscreen the bounds passed to
            // the overlay stay null.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(framePadding)
                    .onGloballyPositioned { coordinates ->
                        rendererBounds.value = coordinates.boundsInWindow().toAndroidRect()
                    }
            )
        }

        // placeholderAlpha.value is a key, so this effect reruns on every frame of the fade and
        // the overlay follows it step by step.
        LaunchedEffect(
            activity, rendererBounds.value, showRenderer, placeholderAlpha.value, isVisible,
            rendererStatus?.isActive, showAlternatePreview
        ) {
            WatchfaceRendererOverlay.update(
                activity, rendererBounds.value, showRenderer, placeholderAlpha, isVisible, rendererStatus,
                showAlternatePreview, isFullscreen, state
            )
        }

        // Animates the placeholder to transparent when the renderer shows and back to opaque when
        // it does not. It is keyed on the Animatable, so a recreated one starts its own animation.
        LaunchedEffect(showRenderer, placeholderAlpha) {
            placeholderAlpha.animateTo(if (showRenderer) 0f else 1f)
        }

        val previewModifier = Modifier
            .size(previewSize)
            .testTag(
                if (isFullscreen) "watchface_detail_fullscreen_render_preview" else "watchface_detail_render_preview"
            )
            .clip(previewShape)
            .background(Color.Black)
        // Taps are wired only outside fullscreen and only when a callback is given. The semantics
        // onClick offers the same action to accessibility services and returns true to report it
        // handled.
        val clickModifier = if (!isFullscreen && onPreviewTapped != null) {
            Modifier
                .semantics(mergeDescendants = false) {
                    onClick {
                        onPreviewTapped()
                        true
                    }
                }
                .pointerInput(onPreviewTapped, watch.isRound) {
                    detectTapGestures(onTap = { onPreviewTapped() })
                }
        } else {
            Modifier
        }

        Box(modifier = previewModifier.then(clickModifier)) {
            if (rendererStatus != null) {
                // Readiness comes back through the last lambda, which sets isRendererReady and so
                // drives showRenderer and the fade.
                RendererStatusContent(
                    rendererStatus,
                    showAlternatePreview,
                    isVisible,
                    if (isFullscreen) 30 else 20,
                    Modifier.fillMaxSize(),
                    { ready -> isRendererReady = ready }
                )
            }

            if (rendererStatus == null) {
                // Without a renderer, only the chosen preview url is drawn, with one placeholder
                // drawable used for both loading and failure.
                GlideImage(
                    model = previewUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    loading = placeholder(2131231765),
                    failure = placeholder(2131231765)
                )
            } else {
                // Static preview shown until the renderer is ready
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer { alpha = if (showRenderer) placeholderAlpha.value else 1f }
                        .background(Color.Black)
                ) {
                    // The alternate chain is used only when the preview is not dimmed. The
                    // enclosing box stays fully opaque until showRenderer is true, and only then
                    // follows the animated alpha.
                    val staticUrl = if (showAlternatePreview && !dimPreview) {
                        watchface.alternatePreview?.url ?: (watchface.secondaryPreview ?: watchface.preview).url
                    } else {
                        watchface.preview.url
                    }
                    GlideImage(
                        model = staticUrl,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                    // Prefers the renderer status overlay url. Without it, the cover image is
                    // layered on top only in normal mode. key restarts the image composable
                    // whenever the url changes.
                    val overlayUrl = rendererStatus.overlayUrl
                        ?: if (!showAlternatePreview) watchface.coverImage?.url else null
                    if (overlayUrl != null) {
                        key(overlayUrl) {
                            GlideImage(
                                model = overlayUrl,
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                }
            }

            // Drawn last in the clipped box, so it darkens whatever sits below it.
            if (dimPreview) {
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(Color.Black.copy(alpha = 0.2f))
                )
            }
        }
    }
}

@Composable
fun ZoomableContainer(
    modifier: Modifier,
    content: @Composable () -> Unit
) {
    // Pinch factors multiply. Two pinches of 1.5 give 2.25. Pan moves the content; rotation is ignored.
    var scale by remember { mutableStateOf(1f) }
    // Both values are plain remembered state, not saved, so zoom and pan reset when the container
    // leaves composition.
    var offset by remember { mutableStateOf(Offset.Zero) }
    val transformableState = rememberTransformableState { zoomChange, panChange, _ ->
        scale *= zoomChange
        offset += panChange
    }
    // Scale and offset are applied in the graphics layer, so the layout size is unchanged and only
    // the drawing moves. Panning is enabled only while the scale is above 1.
    Box(
        modifier = modifier
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
                translationX = offset.x
                translationY = offset.y
            }
            .transformable(state = transformableState, canPan = { scale > 1f }),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}
