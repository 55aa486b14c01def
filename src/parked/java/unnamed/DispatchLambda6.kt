/*
 * Packs two unrelated click handlers into one function object. The kind value chooses the branch
 * and fixes what payload, host and extra must be, and a mismatched argument fails with
 * ClassCastException at its cast. The deletion branch reads the view model's current state, and
 * the watchface branch calls into the activity's view model.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity

/**
 * Kind 0 confirms a pending watchbox deletion; any other kind toggles the status of a watchface.
 */
class DispatchAction(
    val payload: Any,
    val host: Any,
    val extra: Any,
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = host as WatchboxRootViewModel
                val state = viewModel.uiStateFlow.value as WatchboxRootUiState
                val pendingDeletion = payload as WatchboxDeleteConfirmation
                val deleteState = deleteStateFor(state)
                // Deletion is confirmed only while the prompt still matches the state. The user
                // must be logged in and on the same tab, deletion must be allowed and not already
                // running, and the selected ids must be unchanged.
                if (deleteState != null && state.isUserLoggedIn && state.selectedTab == pendingDeletion.tab && deleteState.canDelete() && !deleteState.isDeleting() && deleteState.selectedIds == pendingDeletion.ids) {
                    viewModel.confirmDeletion()
                }
                // The prompt state is cleared whether or not deletion ran, so the dialog closes in
                // either case.
                @Suppress("UNCHECKED_CAST")
                (extra as MutableState<Any?>).value = null
            }
            else -> {
                val action = payload as WatchfaceDetailActions
                val activity = host as WatchfaceDetailActivity
                val watchfaceItem = extra as WatchfaceDetailUiState.WatchfaceItem
                // The requested status is the opposite of the current one, and Loading sends
                // nothing.
                when (action) {
                    is WatchfaceDetailActions.Active -> {
                        val watchfaceId = watchfaceItem.watchface.id
                        activity.viewModel.emitStatusIfChanged(watchfaceId, WatchfaceDetailActions.Inactive)
                    }
                    is WatchfaceDetailActions.Inactive -> {
                        val watchfaceId = watchfaceItem.watchface.id
                        activity.viewModel.emitStatusIfChanged(watchfaceId, WatchfaceDetailActions.Active)
                    }
                    is WatchfaceDetailActions.Loading -> Unit
                }
            }
        }
    }
}
