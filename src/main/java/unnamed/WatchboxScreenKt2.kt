/*
 * Renders the watchbox root screen from the view model's state flow: tabs, the caller's content, a
 * delete bar, a snackbar host and a delete confirmation dialog. A lifecycle observer forwards
 * resume to the view model, and on pause it drops any pending dialog and reports a null toolbar
 * state. Each new state is reported through onToolbarStateChanged. While the screen is at least
 * STARTED, delete results are collected: success triggers onRefreshOwnedLists and failure shows a
 * snackbar. The dialog state lives in one remembered holder that several paths reset.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

@Composable
fun WatchboxScreen(
    viewModel: WatchboxRootViewModel,
    onRefreshOwnedLists: () -> Unit,
    onToolbarStateChanged: (Any?) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable (WatchboxRootViewState) -> Unit
) {
    val collectedState by viewModel.uiStateFlow.collectAsState()
    val root = collectedState
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // rememberUpdatedState lets the long-lived observer and effects call the latest callbacks
    // without being re-registered when the caller passes new lambdas.
    val currentOnRefreshOwnedLists by rememberUpdatedState(onRefreshOwnedLists)
    val currentOnToolbarStateChanged by rememberUpdatedState(onToolbarStateChanged)
    val snackbarHostState = remember { SnackbarHostState() }
    // The string is resolved during composition because the collecting coroutine cannot call
    // stringResource, and it is a key of that effect so a new value restarts collection.
    val errorMessage = stringResource(2131886706)
    // Holds the payload of the open dialog, where null means no dialog; confirming from the bar
    // sets it, and pause, tab or selection changes, back, dismiss and confirm clear it.
    val deleteConfirmation = remember {
        mutableStateOf<WatchboxDeleteConfirmation?>(null)
    }

    // Keyed on viewModel and lifecycle so a new owner re-registers the observer; onDispose removes
    // it so a replaced lifecycle does not keep calling into this screen.
    DisposableEffect(viewModel, lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> viewModel.onScreenResumed()
                Lifecycle.Event.ON_PAUSE -> {
                    deleteConfirmation.value = null
                    currentOnToolbarStateChanged(null)
                }
                else -> Unit
            }
        }
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }

    // Keyed on root, so it runs once for each state that differs by equality from the last one;
    // collectedState holds the same value.
    LaunchedEffect(root) {
        currentOnToolbarStateChanged(collectedState)
    }

    // A tab or selection mode change invalidates a pending delete confirmation.
    LaunchedEffect(root.selectedTab, root.isSelectionMode) {
        deleteConfirmation.value = null
    }

    // Entering or leaving selection mode dismisses whatever snackbar is showing.
    LaunchedEffect(root.isSelectionMode) {
        snackbarHostState.currentSnackbarData?.dismiss()
    }

    LaunchedEffect(viewModel, lifecycle, errorMessage) {
        // Collection is cancelled when the lifecycle drops below STARTED and starts again on
        // return, so results are acted on only while the screen is visible.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.deleteResults.collect { succeeded ->
                if (succeeded) {
                    currentOnRefreshOwnedLists()
                } else {
                    snackbarHostState.showSnackbar(errorMessage)
                }
            }
        }
    }

    val deletionInfo = root.deleteStateFor()
    // Back is taken over only while designs are being picked. It then clears any pending dialog
    // and leaves selection mode.
    val backEnabled = deletionInfo != null && deletionInfo.isMultiSelect

    BackHandler(enabled = backEnabled) {
        deleteConfirmation.value = null
        viewModel.clearSelection()
    }

    Box(modifier = modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).testTag("watchbox_root")) {
        Column(modifier = Modifier.fillMaxSize()) {
            WatchboxTabs(
                tabs = root.availableTabs,
                selectedTab = root.selectedTab,
                onTabSelected = viewModel::selectTab
            )
            // weight(1f) gives the content whatever height the tabs and the delete bar leave.
            Box(modifier = Modifier.weight(1f)) {
                content(root)
            }
            // The bar shows while designs are picked or deleted; its button works only with a
            // pick and no deletion running.
            if (deletionInfo != null && (deletionInfo.isMultiSelect || deletionInfo.isLocked)) {
                // With 3 picked and no deletion running the button is enabled, and while locked
                // the bar stays visible but disabled.
                DeleteWatchboxConfirm(
                    selectedCount = deletionInfo.selectedIds.size,
                    enabled = deletionInfo.selectedIds.isNotEmpty() && !deletionInfo.isLocked,
                    onConfirm = { deleteConfirmation.value = viewModel.createDeleteConfirmation() },
                )
            }
        }
        // Placed after the Column inside the Box so the snackbar is drawn over the content, at the
        // bottom.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter).testTag("watchbox_error")
        )
    }

    // Confirm clears the dialog before deleting the captured ids, and the body text shows only
    // their count.
    deleteConfirmation.value?.let { confirmation ->
        AlertDialog(
            onDismissRequest = { deleteConfirmation.value = null },
            confirmButton = {
                TextButton(onClick = {
                    deleteConfirmation.value = null
                    viewModel.deleteSelected(confirmation)
                }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            modifier = Modifier.testTag("watchbox_delete_confirmation"),
            dismissButton = {
                TextButton(onClick = { deleteConfirmation.value = null }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(text = stringResource(R.string.generic_delete)) },
            text = { Text(text = confirmation.ids.size.toString()) },
        )
    }
}

// Deletion state only applies while the My Designs tab is selected.
fun WatchboxRootViewState.deleteStateFor(): UserSelectionState? = selectionOf()
