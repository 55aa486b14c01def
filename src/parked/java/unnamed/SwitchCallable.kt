/*
 * Bundles many unrelated zero-argument actions into one function type. The case number picks a
 * branch, and the receiver is cast to whatever type that branch needs. Each branch either returns
 * a value or performs an effect and returns Unit. A receiver of the wrong type for its case fails
 * with ClassCastException when the function is invoked.
 */
package unnamed

import android.Manifest
import android.view.View
import androidx.compose.runtime.MutableState
import com.ralvevan.facerrel.ui.userprofile.view.UserFollowsListActivity
import com.ralvevan.facerrel.ui.views.explore.ExploreWatchfacesListActivity
import java.io.ByteArrayInputStream
import kotlinx.coroutines.launch

class SwitchCallable(@JvmField val receiver: Any?, @JvmField val case: Int) : () -> Any? {

    /**
     * Cases 0 to 13 are explicit; any other number, including a negative one, falls to the
     * MemoryFeedStore branch.
     */
    override fun invoke(): Any? =
        when (case) {
            0 -> (receiver as LinkedSource).link.source.fetch()
            // Unit is returned explicitly because an assignment is not an expression in Kotlin.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (receiver as MutableState<Boolean>).value = true
                Unit
            }

            2 -> ByteArrayInputStream(receiver as ByteArray)
            3 -> {
                (receiver as Callbacks).onDestroy()
                Unit
            }
            4 -> {
                val s = (receiver as BatteryState).watchBatteryStatus
                s == 2 || s == 5
            }
            5 -> (receiver as ExploreWatchfacesListActivity).findViewById<View>(2131362401)
            6 -> {
                val viewModel = receiver as LegacyWatchfaceDetailViewModel
                // The stored flag picks the step: true gives Stopped, while false or a missing key
                // gives NeedsPurchase.
                val chimePreviewStep = if (
                    viewModel.gatedTokenPreferences.store.preferences()
                        .getBoolean("didUseChimePreviewButton", false)
                ) {
                    ChimePreviewStep.Stopped
                } else {
                    ChimePreviewStep.NeedsPurchase
                }

                // The update is launched, not awaited, so chimePlayEvents may be returned before
                // the step has changed.
                viewModel.scope.launch { viewModel.updateChimePreviewStep(chimePreviewStep) }

                viewModel.chimePlayEvents
            }

            7 -> {
                (receiver as Stoppable).onStop()
                Unit
            }

            8 -> {
                val state = receiver as PositionState
                // Returns a Pair of the position's index and the offset.
                state.position.index() to state.offset()
            }

            9 -> {
                val permissions = receiver as BluetoothConnectPermissionHandler
                permissions.permissionState.launch(Manifest.permission.BLUETOOTH_CONNECT)
                Unit
            }

            10 -> (receiver as GaugeModel).reading.source.measure().toFloat()

            11 -> {
                val viewModel = receiver as TokenWalletViewModel
                val phase = ExpiryPhase.START_EXPIRING
                val token = TokenWalletViewModel.randomToken()
                viewModel.perform { viewModel.expireTokensAction(phase, token) }
                Unit
            }

            12 -> {
                val activity = receiver as UserFollowsListActivity
                // Falls back to a new detached View when the content view is missing, so the
                // wrapper never receives null.
                ViewWrapper(activity.findViewById<View>(android.R.id.content) ?: View(activity))
            }

            13 -> (receiver as ItemsProvider2).items()
            else -> (receiver as MemoryFeedStore).commandFlow
        }
}
