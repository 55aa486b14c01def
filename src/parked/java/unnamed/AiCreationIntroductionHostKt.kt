/*
 * Shows an AI-creation introduction dialog only while the host is resumed, window-focused, shown
 * and visible, and while no collected drawer reports open. It can also run a create action that
 * was deferred at dismissal once those conditions hold again. The composable finds every
 * DrawerLayout under the root view and registers a DrawerStateListener on each, so their combined
 * open state lands in Compose state. A LaunchedEffect rechecks the conditions whenever any of its
 * keys change. The dialog callbacks report shown and accepted events to the view model and record
 * the dismissal.
 */
package unnamed

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
fun AiCreationIntroductionHost(
    viewModel: AiCreationViewModel,
    isHostVisible: () -> Boolean,
    onCreate: () -> Unit
) {
    // The initial value comes from the replay cache, so the first composition can already see the
    // last emitted state. With an empty cache the value starts as null, and the host renders
    // nothing until a state arrives.
    val uiState by viewModel.uiState.collectAsState(viewModel.uiState.replayCache.firstOrNull())
    if (uiState?.canShowAiCreationIntroduction != true) {
        return
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val lifecycleState by lifecycle.currentStateFlow.collectAsState()
    val isWindowFocused = LocalWindowInfo.current.isWindowFocused

    val view = LocalView.current

    // rememberUpdatedState lets the long-lived effect and the dialog callbacks call the latest
    // lambdas without restarting.
    val currentIsHostVisible by rememberUpdatedState(isHostVisible)
    val currentOnCreate by rememberUpdatedState(onCreate)

    // rememberSaveable keeps these flags across recreation, so a dismissed dialog stays dismissed
    // and a pending create survives. The drawer flag uses plain remember because it is recomputed
    // from the views.
    val isIntroductionVisible = rememberSaveable { mutableStateOf(false) }
    val isIntroductionDismissed = rememberSaveable { mutableStateOf(false) }
    val isIntroductionAccepted = rememberSaveable { mutableStateOf(false) }
    val isCreatePending = rememberSaveable { mutableStateOf(false) }
    val isDrawerOpen = remember { mutableStateOf(false) }

    // Tracks whether any drawer in the view hierarchy is open
    DisposableEffect(view) {
        val drawerLayouts = ArrayList<DrawerLayout>()
        collectDrawerLayouts(view.rootView, drawerLayouts)

        val drawerStateListener = DrawerStateListener(drawerLayouts, isDrawerOpen)
        drawerLayouts.forEach { it.addDrawerListener(drawerStateListener) }
        updateDrawerOpenState(drawerLayouts, isDrawerOpen)

        // Returned as the effect result, so leaving composition or getting a new view detaches the
        // listener from every collected layout.
        DrawerListenerHandle(drawerLayouts, drawerStateListener)
    }

    LaunchedEffect(
        uiState?.creationType,
        uiState?.storefront,
        lifecycleState,
        isWindowFocused,
        isDrawerOpen.value,
        isIntroductionVisible.value,
        isCreatePending.value
    ) {
        if (lifecycleState.isAtLeast(Lifecycle.State.RESUMED) &&
            isWindowFocused &&
            !isDrawerOpen.value &&
            view.isShown &&
            currentIsHostVisible()
        ) {
            // A create requested at dismissal runs only once the dialog is gone and all the
            // conditions hold. The flag is cleared first, so a rerun of the effect cannot call
            // onCreate twice.
            if (isCreatePending.value && !isIntroductionVisible.value) {
                isCreatePending.value = false
                currentOnCreate()
            } else if (!isIntroductionVisible.value && !isIntroductionDismissed.value) {
                // Because isIntroductionDismissed is never reset here, the dialog opens at most
                // once per saved state, and only for FOR_YOU with AI_CREATION.
                if (uiState?.storefront == Storefront.FOR_YOU && uiState?.creationType == CreationType.AI_CREATION) {
                    isIntroductionAccepted.value = false
                    isIntroductionVisible.value = true
                }
            }
        }
    }

    if (isIntroductionVisible.value) {
        AiCreationIntroductionDialog(
            {
                isIntroductionAccepted.value = true
                // Acceptance is always recorded locally, but the view model is told only if the
                // host is still resumed and visible at click time.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && currentIsHostVisible()) {
                    viewModel.onAiCreationIntroductionAccepted()
                }
            },
            { viewModel.onAiCreationIntroductionShown() },
            { createRequested: Boolean ->
                isIntroductionDismissed.value = true
                // Changing these keys reruns the effect, which then calls onCreate if
                // createRequested was true and the conditions allow it.
                isIntroductionVisible.value = false
                isCreatePending.value = createRequested
            }
        )
    }
}

/**
 * Walks the tree depth-first, adding the view itself if it is a DrawerLayout and then every
 * descendant, so nested layouts are collected too.
 */
fun collectDrawerLayouts(view: View, drawerLayouts: ArrayList<DrawerLayout>) {
    if (view is DrawerLayout) {
        drawerLayouts.add(view)
    }
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            collectDrawerLayouts(view.getChildAt(i), drawerLayouts)
        }
    }
}

/**
 * Sets drawerOpen to true when any layout has a non-null e result for START or END for which
 * DrawerLayout.n returns true. An empty list gives false.
 */
fun updateDrawerOpenState(drawerLayouts: ArrayList<DrawerLayout>, drawerOpen: MutableState<Boolean>) {
    drawerOpen.value = drawerLayouts.any {
        it.e(Gravity.START)?.let { start -> DrawerLayout.n(start) } == true ||
                it.e(Gravity.END)?.let { end -> DrawerLayout.n(end) } == true
    }
}
