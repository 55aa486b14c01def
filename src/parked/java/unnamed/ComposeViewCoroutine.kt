/*
 * Returns a suspend block that casts owner.viewModel.value to SyncHistoryViewModel and launches
 * fetchSyncHistory in that view model's scope.
 */
package unnamed

import kotlin.Unit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

    fun onActivityCreated(
        owner: LooksSelectWatchfaceFragment,
    ):  suspend CoroutineScope.() -> Unit =
        {

            with(owner.viewModel.value as SyncHistoryViewModel) {
                this.scope.launch {
                    fetchSyncHistory()
                }
            }

        }
