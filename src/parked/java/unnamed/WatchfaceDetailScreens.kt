/*
 * Builds the watchface detail screen: it collects the view model's state flows, preloads the
 * favorite items' media images, and owns the chime player, then hands all of it to
 * WatchfaceDetailContent inside a Scaffold. A header collapse progress between 0 and 1 drives two
 * pieces of chrome. ProgressOverlay switches the status bar icon style from it, and BackButtonBar
 * fades its white background and animates its icon tint from it. Both use the same 0.5 threshold,
 * so the status bar and bar icons switch together once the selected image has loaded.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState
import com.bumptech.glide.Glide
import com.ralvevan.facerrel.renderer.RenderTarget
import com.ralvevan.facerrel.renderer.WatchfaceRenderer
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.androidx.compose.koinViewModel

/**
 * Loads the watchface given by watchfaceId and sourceId and renders its detail page; coordinator
 * defaults to the view model itself, so chime and other actions go to the view model unless
 * another WatchfaceDetailActions is passed.
 */
@Composable
fun WatchfaceDetailScreen(
    viewModel: WatchfaceDetailViewModel,
    renderer: WatchfaceRenderer?,
    watchConnectionViewModel: WatchConnectionViewModel,
    riiiverAuthViewModel: WatchfaceAuthViewModel,
    watchfaceId: String,
    sourceId: String?,
    callbacks: WatchfaceDetailActivity,
    syncSheetCallbacks: WatchfaceDetailActivity,
    modifier: Modifier = Modifier,
    reloadKey: Int,
    coordinator: WatchfaceDetailActions = viewModel
) {
    // Each collectAsState call supplies the initial value shown until its flow emits, so the first
    // frame always renders as Loading with editing hidden.
    val loadState = viewModel.loadState.collectAsState(WatchfaceDetailLoadState.Loading)
    val editState = viewModel.editState.collectAsState(EditState.HIDDEN)

    // Preview of the watchface; only available once a renderer has been attached
    val previewState: WatchfacePreviewState?
    if (renderer == null) {
        // Without a renderer only a static preview is requested, again whenever reloadKey changes,
        // and previewState stays null.
        LaunchedEffect(viewModel, watchfaceId, reloadKey) {
            viewModel.loadPreview(watchfaceId)
        }
        previewState = null
    } else {
        val rendererState = renderer.renderState.collectAsState()
        val lifecycleState = LocalLifecycleOwner.current.lifecycle.currentStateAsState()
        // Keyed on the current render state, so each renderer state change or reload resets the
        // options and URL to null until the effect below fills them in again.
        val renderOptions = remember(viewModel, watchfaceId, rendererState.value, reloadKey) {
            mutableStateOf<RenderTarget.Options?>(null)
        }
        val previewUrl = remember(viewModel, watchfaceId, rendererState.value, reloadKey) {
            mutableStateOf<String?>(null)
        }
        LaunchedEffect(viewModel, watchfaceId, rendererState.value, reloadKey) {
            renderOptions.value = viewModel.renderOptions(renderer, watchfaceId, rendererState.value)
            previewUrl.value = viewModel.previewUrl(watchfaceId)
        }
        // The preview is marked active only while the lifecycle is at least RESUMED, so a paused
        // screen reports an inactive preview.
        previewState = WatchfacePreviewState(
            renderer.renderTarget,
            renderOptions.value,
            previewUrl.value,
            lifecycleState.value.isAtLeast(Lifecycle.State.RESUMED)
        )
    }

    val favoriteState = viewModel.favoriteState.collectAsState(FavoriteState.Loading)
    val helpState = viewModel.helpState.collectAsState(WatchfaceHelpState.Initial)
    val settingsLazyLoadState = viewModel.settingsLazyLoadState.collectAsState(SettingsLazyLoadState.Loading)
    val downloadState = viewModel.downloadState.collectAsState(DownloadState.Idle)
    val publishState = viewModel.publishState.collectAsState(PublishState.Idle)
    val settingsPanelState = viewModel.settingsPanelState.collectAsState(
        SettingsPanelState(SettingsInput.Text("", true), SettingsMode.Default)
    )
    val settingsSyncState = viewModel.settingsSyncState.collectAsState(SettingsSyncState.None)
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val headerCollapseProgress = remember { mutableFloatStateOf(0.0f) }
    val swipeRefreshState = remember { mutableIntStateOf(0) }
    val animatedProgressVisible = remember { mutableStateOf(false) }
    // rememberSaveable keeps the media selection and pager positions across configuration changes,
    // while the other local states start over.
    val selectedMediaIndex = rememberSaveable { mutableStateOf(0) }
    val pagerState = rememberSaveable { mutableStateOf(0) }
    val pageSyncedState = rememberSaveable { mutableStateOf(0) }
    val sharingViewModel: WatchfaceSharingViewModel = koinViewModel(key = "watchface-sharing")
    val shareDialogVisible = remember { mutableStateOf(false) }
    val noticeMessage = stringResource(2131886734)
    val noticeActionLabel = stringResource(2131886672)
    val context: Context = LocalContext.current
    val resources: Resources = LocalResources.current

    // Any favorite state other than Loaded gives an empty URL list, so nothing is preloaded; each
    // item prefers its preview URL over its media URL.
    val favoriteItems = (favoriteState.value as? FavoriteState.Loaded)?.items
    val mediaUrls = (favoriteItems ?: emptyList()).map { item ->
        item.preview?.url ?: item.media.url
    }
    // The selection index is offset by one, so index 0 selects no URL (getOrNull(-1) is null) and
    // index 1 selects mediaUrls[0].
    val selectedMediaUrl = mediaUrls.getOrNull(selectedMediaIndex.value - 1)

    // Preload the media images and remember which of them finished loading
    val glideContext = LocalContext.current
    val requestManager = remember(glideContext) { Glide.with(glideContext) }
    // The map is recreated whenever the URL list changes, so load results never carry over to a
    // different list.
    val loadedMedia = remember(mediaUrls) { mutableStateMapOf<String, Boolean>() }
    // Images load one after another on the IO dispatcher; a new URL list cancels this loop and
    // starts over.
    LaunchedEffect(mediaUrls, requestManager) {
        for (url in mediaUrls) {
            // Only URLs already marked true are skipped, so failed loads (false) are tried again
            // when the effect restarts.
            if (loadedMedia[url] == true) continue
            val loaded = withContext(Dispatchers.IO) {
                runCatching {
                    // submit().get() blocks until Glide finishes or throws; runCatching turns any
                    // failure into false, and the finally clears the target either way.
                    val target = requestManager.load(url).submit()
                    try {
                        target.get()
                    } finally {
                        requestManager.clear(target)
                    }
                }.isSuccess
            }
            loadedMedia[url] = loaded
        }
    }
    // False until the selected image has actually loaded, which keeps the header chrome in its
    // collapsed look over a missing image.
    val selectedMediaLoaded = selectedMediaUrl?.let { loadedMedia[it] } ?: false

    LaunchedEffect(watchfaceId, sourceId) {
        viewModel.load(watchfaceId, sourceId)
    }
    // Keyed on Unit, so the view model is told only once, when the screen leaves the composition.
    DisposableEffect(Unit) {
        onDispose { viewModel.onDetailScreenDisposed() }
    }

    // Runs for each distinct sync state, letting the view model report sync progress through this
    // screen's snackbar host.
    LaunchedEffect(settingsSyncState.value) {
        viewModel.onSettingsSyncStateChanged(settingsSyncState.value, resources, context, snackbarHostState)
    }

    val loaded = loadState.value as? WatchfaceDetailLoadState.Loaded
    val chimeUrl = loaded?.let { coordinator.chimeUrlFor(it.watchface) }

    // Chime player for the loaded watchface, released when it changes or leaves the composition
    val applicationContext = LocalContext.current.applicationContext
    // A player exists only when the loaded watchface has a chime URL; its stop callback goes back
    // to the coordinator.
    val chimePlayer = remember(chimeUrl, coordinator) {
        if (chimeUrl != null) {
            ChimePlayer(applicationContext, chimeUrl, coordinator::chimePlayStateStopped)
        } else {
            null
        }
    }
    LaunchedEffect(chimePlayer) {
        chimePlayer?.prepare()
    }
    // Keyed on the same player instance, so a replaced player is released before its successor is
    // used, and the last one is released on exit.
    DisposableEffect(chimePlayer) {
        onDispose { chimePlayer?.release() }
    }

    // A load that is neither Loaded nor Loading counts as fully collapsed (1.0), giving an opaque
    // bar with dark icons; Loading counts as expanded (0.0).
    val collapseProgress =
        if (loaded != null) headerCollapseProgress.floatValue
        else if (loadState.value is WatchfaceDetailLoadState.Loading) 0.0f
        else 1.0f
    val notice = loaded?.notice
    // showSnackbar suspends until the snackbar is dismissed or its action is taken, so
    // onNoticeShown runs only afterwards; a new notice cancels the wait for the old one.
    LaunchedEffect(notice) {
        if (loaded != null && notice != null) {
            snackbarHostState.showSnackbar(message = noticeMessage, actionLabel = noticeActionLabel)
            viewModel.onNoticeShown(notice)
        }
    }
    ProgressOverlay(collapseProgress, selectedMediaLoaded)
    // Only the bottom navigation bar inset is padded here; the top inset is handled by the bar's
    // status bar padding.
    Scaffold(
        modifier = modifier.windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom)),
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        containerColor = Color.White
    ) { padding ->
        WatchfaceDetailContent(
            padding,
            coordinator,
            viewModel,
            riiiverAuthViewModel,
            loaded,
            collapseProgress,
            selectedMediaLoaded,
            callbacks,
            sharingViewModel,
            previewState,
            chimePlayer,
            selectedMediaIndex,
            pagerState,
            pageSyncedState,
            watchConnectionViewModel,
            loadState,
            syncSheetCallbacks,
            context,
            editState,
            favoriteState,
            helpState,
            settingsLazyLoadState,
            downloadState,
            settingsPanelState,
            publishState,
            animatedProgressVisible,
            shareDialogVisible,
            headerCollapseProgress,
            swipeRefreshState,
            scope,
            snackbarHostState,
            resources
        )
    }
}

/**
 * Draws nothing; it only sets the status bar icon style from the collapse progress and image
 * state.
 */
@Composable
fun ProgressOverlay(
    collapseProgress: Float,
    imageLoaded: Boolean
) {
    val view: View = LocalView.current
    // Light status bar icons while the header image is shown at the top
    val overImage = collapseProgress < 0.5f && imageLoaded
    // SideEffect applies the flag after each successful recomposition, keeping the window in step
    // with the latest values.
    SideEffect {
        // When the view's context is not an Activity, no window is reachable and the status bar is
        // left unchanged.
        val window = (view.context as? Activity)?.window ?: return@SideEffect
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !overImage
    }
}

/**
 * Renders the top bar with the back button and, once a watchface has loaded, an overflow menu
 * filled by menuItems.
 */
@Composable
fun BackButtonBar(
    loadedState: WatchfaceDetailLoadState.Loaded?,
    collapseProgress: Float,
    imageLoaded: Boolean,
    onBack: () -> Unit,
    menuItems: @Composable () -> Unit,
    modifier: Modifier
) {
    val menuExpanded = remember { mutableStateOf(false) }
    val barIconColor = colorResource(2131099951)
    // Uses the same threshold as ProgressOverlay, so the icon tint fades over 200 ms to white
    // exactly when the status bar icons turn light.
    val iconTint = animateColorAsState(
        if (collapseProgress < 0.5f && imageLoaded) Color.White else barIconColor,
        tween(durationMillis = 200, easing = LinearEasing)
    )
    // The collapse progress is used directly as the background alpha: 0 gives a transparent bar
    // over the image and 1 gives opaque white.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White.copy(alpha = collapseProgress))
    ) {
        // The status bar padding comes before the height, so the bar is the inset plus 56 dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .height(56.dp)
        ) {
            IconButton(
                onClick = onBack,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .testTag("watchface_detail_back")
            ) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = iconTint.value)
            }
            // The overflow button and menu are left out until the detail data has loaded.
            if (loadedState != null) {
                Box(modifier = Modifier.align(Alignment.CenterEnd)) {
                    Row {
                        IconButton(
                            onClick = { menuExpanded.value = true },
                            modifier = Modifier.testTag("watchface_detail_overflow")
                        ) {
                            Icon(Icons.Filled.MoreVert, contentDescription = null, tint = iconTint.value)
                        }
                    }
                    // The menu closes only through onDismissRequest; the items passed in have no
                    // handle on menuExpanded.
                    DropdownMenu(
                        expanded = menuExpanded.value,
                        onDismissRequest = { menuExpanded.value = false },
                        offset = DpOffset((-8).dp, (-8).dp)
                    ) {
                        menuItems()
                    }
                }
            }
        }
    }
}
