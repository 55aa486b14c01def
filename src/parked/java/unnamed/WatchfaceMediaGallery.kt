/*
 * Renders a watchface's media as a horizontal pager, either as a square inline card or as a
 * fullscreen viewer. The first page shows the watchface preview and each later page shows one
 * loaded media entry as an image or a video thumbnail. MediaPager and MediaViewerDialog both hand
 * off to MediaPagerContent and differ only in display mode and tap handling. The pager's current
 * page is kept in step with the caller's selected index in both directions through effects.
 * Playing a video is left to a callback that receives the parsed Uri, which VideoPlayerOverlay can
 * then show fullscreen.
 */
package unnamed

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

val MediaCardHeight = 820.dp

/**
 * Shows a play or pause icon that reflects isPlaying. When isVideo is false, alpha 0 hides it and
 * clicks are disabled, but it still takes up its 44dp slot in the layout.
 */
@Composable
private fun VideoControlButton(
    isPlaying: Boolean,
    onControlTapped: () -> Unit,
    isVideo: Boolean,
    modifier: Modifier,
) {
    val icon = if (isPlaying) R.drawable.ic_pause_icon else R.drawable.ic_play_icon
    Box(
        modifier
            .size(44.dp)
            .alpha(if (isVideo) 1f else 0f)
            .clickable(enabled = isVideo) { onControlTapped() },
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(36.dp),
        )
    }
}

/**
 * Fullscreen viewer with a close button laid over the pager. Pager taps are ignored here, and both
 * the close button and system back call onDismiss.
 */
@Composable
fun MediaViewerDialog(
    state: ScreenState.Success,
    watchfaceMediaState: WatchfaceMediaState,
    selectedMediaIndex: Int,
    onSelectedMediaIndexChanged: (Int) -> Unit,
    onDismiss: () -> Unit,
    onPlayVideo: (Uri) -> Unit,
    modifier: Modifier,
) {
    // Intercepts system back only while this dialog is in composition.
    BackHandler(onBack = onDismiss)
    Box(
        modifier = modifier.fillMaxSize().background(colorResource(R.color.media_background)),
    ) {
        MediaPagerContent(
            state = state,
            watchfaceMediaState = watchfaceMediaState,
            selectedPage = selectedMediaIndex,
            onSelectedPageChanged = onSelectedMediaIndexChanged,
            onPagerTapped = {},
            onPlayVideo = onPlayVideo,
            shape = MediaDisplayMode.Fullscreen,
            modifier = Modifier.fillMaxSize(),
        )
        // Composed after the pager in the same Box, so it draws on top. The status bar padding
        // keeps it clear of system insets.
        IconButton(
            onClick = onDismiss,
            modifier = Modifier
                .statusBarsPadding()
                .padding(16.dp)
                .align(Alignment.TopStart)
                .size(44.dp),
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_close_icon),
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier.size(24.dp).background(Color.Black.copy(alpha = 0.32f), CircleShape),
            )
        }
    }
}

/**
 * Plays videoUri fullscreen on black, with a close button on top. The test tag includes the Uri's
 * string form, so each video gets its own tag.
 */
@Composable
fun VideoPlayerOverlay(
    videoUri: Uri,
    onDismiss: () -> Unit,
    modifier: Modifier,
) {
    BackHandler(onBack = onDismiss)
    Box(
        modifier = modifier.fillMaxSize().background(Color.Black),
    ) {
        UriVideoView(
            testTag = "watchface-detail-video-$videoUri",
            uri = videoUri,
            modifier = Modifier.fillMaxSize(),
            playerConfig = VideoPlayerConfig.Default,
        )
        IconButton(
            onClick = onDismiss,
            modifier = Modifier
                .statusBarsPadding()
                .padding(16.dp)
                .align(Alignment.TopStart)
                .size(44.dp)
                .background(Color.Black.copy(alpha = 0.5f), CircleShape),
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_close_icon),
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier.size(24.dp),
            )
        }
    }
}

/**
 * Picks the URL to display, then draws it. Fullscreen images go into a pinch-zoomable box with Fit
 * scaling. Everything else is drawn directly, with Crop in square mode and Fit in fullscreen.
 * Videos also get a play button that calls onPlayVideo.
 */
@Composable
private fun MediaItem(
    item: MediaEntry,
    displayMode: MediaDisplayMode,
    onClick: () -> Unit,
    onPlayVideo: () -> Unit,
) {
    // Videos show their thumbnail when one exists, images their resource
    val imageUrl = if (displayMode == MediaDisplayMode.Fullscreen && item.type == MediaType.IMAGE) {
        item.resource.url
    } else if (item.type == MediaType.VIDEO) {
        // A video with no thumbnail falls back to its resource URL.
        item.thumbnail?.url ?: item.resource.url
    } else {
        item.resource.url
    }
    // Declared as var so that square mode can add tap detection before the image uses it.
    var contentModifier: Modifier = Modifier.fillMaxSize()
    Box(
        modifier = Modifier.fillMaxSize().background(colorResource(R.color.media_item_background)),
        contentAlignment = Alignment.Center,
    ) {
        // Only square mode forwards taps to onClick. Fullscreen content gets no tap handler here.
        if (displayMode == MediaDisplayMode.Square) {
            contentModifier = contentModifier.pointerInput(onClick) {
                detectTapGestures(onTap = { onClick() })
            }
        }
        // This branch is fullscreen only, so contentModifier is still plain fillMaxSize when it
        // reaches the zoom box.
        if (displayMode == MediaDisplayMode.Fullscreen && item.type == MediaType.IMAGE) {
            ContentBox(contentModifier) {
                RemoteImageView(
                    url = imageUrl,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }
        } else {
            // Covers videos in both modes and images in square mode. None of these can be zoomed.
            RemoteImageView(
                url = imageUrl,
                modifier = contentModifier,
                contentScale = if (displayMode == MediaDisplayMode.Fullscreen) ContentScale.Fit else ContentScale.Crop,
            )
        }
        // The play button is composed after the image, so it sits on top. Its own onClick consumes
        // the press, so pressing it calls only onPlayVideo.
        if (item.type == MediaType.VIDEO) {
            Surface(
                onClick = onPlayVideo,
                modifier = Modifier.size(64.dp),
                shape = CircleShape,
                color = Color.Black.copy(alpha = 0.6f),
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_play_icon),
                    contentDescription = null,
                    tint = Color.White,
                    modifier = Modifier.padding(16.dp),
                )
            }
        }
    }
}

/**
 * Inline square pager. onPagerTapped receives the page index, where 0 is the preview page and
 * media entry k is on page k + 1.
 */
@Composable
fun MediaPager(
    state: ScreenState.Success,
    watchfaceMediaState: WatchfaceMediaState,
    selectedPage: Int,
    onSelectedPageChanged: (Int) -> Unit,
    onPagerTapped: (Int) -> Unit,
    onPlayVideo: (Uri) -> Unit,
    modifier: Modifier,
) {
    MediaPagerContent(
        state = state,
        watchfaceMediaState = watchfaceMediaState,
        selectedPage = selectedPage,
        onSelectedPageChanged = onSelectedPageChanged,
        onPagerTapped = onPagerTapped,
        onPlayVideo = onPlayVideo,
        shape = MediaDisplayMode.Square,
        modifier = modifier,
    )
}

@Composable
private fun MediaPagerContent(
    state: ScreenState.Success,
    watchfaceMediaState: WatchfaceMediaState,
    selectedPage: Int,
    onSelectedPageChanged: (Int) -> Unit,
    onPagerTapped: (Int) -> Unit,
    onPlayVideo: (Uri) -> Unit,
    shape: MediaDisplayMode,
    modifier: Modifier,
) {
    // Only the Loaded state supplies items. Any other state gives an empty list, which leaves the
    // preview page as the only page.
    val mediaItems = (watchfaceMediaState as? WatchfaceMediaState.Loaded)?.items.orEmpty()
    // One extra page precedes the media items
    val pageCount = mediaItems.size + 1
    // The upper bound mediaItems.size equals pageCount - 1. For example, with 3 items a
    // selectedPage of 7 starts the pager on page 3.
    val coerceSelectedPage = selectedPage.coerceIn(0, mediaItems.size)
    // initialPage is used only when the state is first created. Later changes to the selection
    // arrive through the effects below.
    val pagerState = rememberPagerState(initialPage = coerceSelectedPage) { pageCount }
    // Keyed on the watchface id, so switching to another watchface resets the flag to true.
    // rememberSaveable keeps it across recreation.
    val isVideoPlaying = rememberSaveable(state.watchface.id) { mutableStateOf(true) }
    val watchface = state.watchface
    // Counts as having a video if either the video or the watchfaceDescription is present.
    val hasVideo = watchface.video != null || watchface.watchfaceDescription != null

    // Moves the pager to match the caller's selection whenever the selection or the page count
    // changes. The jump has no animation. The equality check stops the loop with the collector
    // below: the caller updates the index, the pager scrolls, the same page is reported back, and
    // nothing more happens.
    LaunchedEffect(pageCount, selectedPage) {
        val target = selectedPage.coerceIn(0, pageCount - 1)
        if (pagerState.currentPage != target) {
            pagerState.scrollToPage(target)
        }
    }
    // Clamps the pager when the number of pages shrinks. For example, if the current page is 4 and
    // pageCount drops to 2, the pager scrolls to page 1.
    LaunchedEffect(pageCount) {
        if (pagerState.currentPage >= pageCount) {
            pagerState.scrollToPage(pageCount - 1)
        }
    }
    // Reports the current page to the caller. snapshotFlow emits the starting value and then each
    // distinct change, so swipes and programmatic scrolls both reach onSelectedPageChanged.
    LaunchedEffect(pagerState, onSelectedPageChanged) {
        snapshotFlow { pagerState.currentPage }.collect { onSelectedPageChanged(it) }
    }

    val backgroundColor = if (shape == MediaDisplayMode.Fullscreen) {
        colorResource(R.color.media_background)
    } else {
        colorResource(R.color.media_background)
    }
    // Square mode forces a 1:1 aspect ratio. Fullscreen takes whatever size the caller's modifier
    // gives.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .then(if (shape == MediaDisplayMode.Square) Modifier.aspectRatio(1f) else Modifier)
            .background(backgroundColor),
    ) {
        // Page 0 is keyed by the watchface id and media pages by resource URL. Pager keys must be
        // unique, so entries need distinct URLs that also differ from that id.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            key = { page -> if (page == 0) state.watchface.id else mediaItems[page - 1].resource.url },
        ) { page ->
            if (page == 0) {
                // isVideoPlaying is passed as isFullscreen, so the play/pause control changes
                // which URL the preview page shows.
                MediaCaption(
                    state = state,
                    isFullscreen = isVideoPlaying.value,
                    shape = shape,
                    onClick = { onPagerTapped(page) },
                )
            } else {
                // Subtracts one to skip the leading preview page.
                val item = mediaItems[page - 1]
                MediaItem(
                    item = item,
                    displayMode = shape,
                    onClick = { onPagerTapped(page) },
                    onPlayVideo = { onPlayVideo(Uri.parse(item.resource.url)) },
                )
            }
        }

        // The play/pause control appears only in square mode, on the preview page, and only when
        // the watchface has a video.
        val showVideoControl = shape == MediaDisplayMode.Square && pagerState.currentPage == 0 && hasVideo
        // With no media items and no control to show, the bottom bar is not composed at all.
        if (pageCount > 1 || showVideoControl) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = if (shape == MediaDisplayMode.Fullscreen) 24.dp else 12.dp)
                    .then(if (shape == MediaDisplayMode.Fullscreen) Modifier.navigationBarsPadding() else Modifier)
                    .padding(horizontal = if (shape == MediaDisplayMode.Fullscreen) 16.dp else 12.dp)
                    .fillMaxWidth(),
            ) {
                if (pageCount > 1) {
                    MediaPageIndicator(
                        pageCount = pageCount,
                        selectedPage = pagerState.currentPage,
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
                // Composed whenever the bar exists, and hidden through isVideo when it should not
                // show. The icon flips locally and nothing is reported to the caller.
                VideoControlButton(
                    isPlaying = isVideoPlaying.value,
                    onControlTapped = { isVideoPlaying.value = !isVideoPlaying.value },
                    isVideo = showVideoControl,
                    modifier = Modifier.align(Alignment.CenterEnd),
                )
            }
        }
    }
}

/**
 * Draws one dot per page, including the preview page.
 */
@Composable
private fun MediaPageIndicator(
    pageCount: Int,
    selectedPage: Int,
    modifier: Modifier,
) {
    Row(
        modifier
            .clip(RoundedCornerShape(45))
            .background(Color.Gray.copy(alpha = 0.5f))
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // The dot matching selectedPage is fully opaque and the others are at 30%. For example,
        // with 4 pages and selectedPage 2, the third dot is solid.
        repeat(pageCount) { index ->
            Box(
                modifier =
                    Modifier
                        .size(7.dp)
                        .clip(CircleShape)
                        .background(
                            if (index == selectedPage) {
                                colorResource(R.color.page_indicator)
                            } else {
                                colorResource(R.color.page_indicator).copy(alpha = 0.3f)
                            },
                        ),
            )
        }
    }
}

/**
 * Chooses the preview URL. When isFullscreen is true, it tries the description URL, then the video
 * URL, then the preview. Otherwise it tries createdAt and then the preview. Fullscreen mode wraps
 * the result in the zoom box, and square mode adds tap forwarding.
 */
@Composable
private fun MediaCaption(
    state: ScreenState.Success,
    isFullscreen: Boolean,
    shape: MediaDisplayMode,
    onClick: () -> Unit,
) {
    val watchface = state.watchface
    val caption = if (isFullscreen) {
        watchface.watchfaceDescription?.url ?: watchface.video?.url ?: watchface.preview.url
    } else {
        watchface.createdAt?.url ?: watchface.preview.url
    }
    if (shape == MediaDisplayMode.Fullscreen) {
        ContentBox(Modifier.fillMaxSize().background(colorResource(R.color.media_background))) {
            // This isFullscreen argument follows the display mode, not the play/pause flag that
            // chose the caption URL.
            CaptionText(state, caption, Modifier.fillMaxSize(), true)
        }
    } else {
        CaptionText(
            state,
            caption,
            Modifier.fillMaxSize().pointerInput(onClick) {
                detectTapGestures(onTap = { onClick() })
            },
            false,
        )
    }
}

/**
 * Centers a square preview as large as the space allows. For example, 400dp by 300dp of space
 * gives a 300dp square.
 */
@Composable
private fun CaptionText(
    state: ScreenState.Success,
    text: String,
    modifier: Modifier,
    isFullscreen: Boolean,
) {
    BoxWithConstraints(
        modifier = modifier.background(colorResource(R.color.media_item_background)),
        contentAlignment = Alignment.Center,
    ) {
        WatchfacePreview(
            watchface = state.watchface,
            url = text,
            isFullscreen = isFullscreen,
            modifier = Modifier.size(minOf(maxWidth, maxHeight)),
        )
    }
}

/** Box whose content can be zoomed with pinch gestures. */
@Composable
private fun ContentBox(
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    // Holds the running product of zoom changes, starting at 1. For example, pinches of 1.5 and
    // then 0.5 leave a scale of 0.75.
    var scale by remember { mutableFloatStateOf(1f) }
    // Only zoom is applied. The pan and rotation values are ignored.
    val transformState = rememberTransformableState { zoomChange, _, _ ->
        scale *= zoomChange
    }
    Box(
        modifier
            .graphicsLayer {
                // graphicsLayer scales only the drawing. The measured size and layout position
                // stay the same.
                scaleX = scale
                scaleY = scale
            }
            .transformable(state = transformState, canPan = { scale > 1f }),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}
