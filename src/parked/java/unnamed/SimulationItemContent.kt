/*
 * A composable lazy-list item that renders the token wallet's simulation controls. It shows a
 * title, start and expiry buttons, four more buttons that appear only while a pending generation
 * exists, and a closing disclaimer. Every button forwards its click to a TokenWalletViewModel
 * method and carries its own interaction log id.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvevan.facerrel.R

@Composable
fun LazyItemScope.SimulationItemContent(
    simulationActive: Boolean,
    simulationState: SimulationState,
    viewModel: TokenWalletViewModel
) {
    // Start and expiry require an active simulation that is not busy. For example, active but busy
    // disables them, while the pending-generation buttons stay enabled because they check
    // simulationActive alone.
    val simEnabled = simulationActive && !simulationState.isBusy
    // Stacks the children vertically with 8dp spacing between them.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        TextComposable(
            AppUtils.getStringResource(R.string.token_wallet_simulation_title),
            fontSize = 17.sp,
            fontWeight = TO0.e
        )
        LabeledTextButton(
            R.string.token_wallet_simulation_start,
            interactionLogID = "token_wallet_simulation_start",
            enabled = simEnabled,
            onclick = { viewModel.beginTokenPurchase() }
        )
        LabeledTextButton(
            R.string.token_wallet_simulation_expiry,
            interactionLogID = "token_wallet_simulation_expiry",
            enabled = simEnabled,
            onclick = { viewModel.simulateGeneration() }
        )
        if (simulationState.pendingGeneration != null) {
            // This and the next button both call verifyTokenPurchase and differ only in label
            // resource and log id.
            LabeledTextButton(
                R.string.token_wallet_simulation_complete,
                interactionLogID = "token_wallet_simulation_complete",
                enabled = simulationActive,
                onclick = { viewModel.verifyTokenPurchase() }
            )
            LabeledTextButton(
                R.string.token_wallet_simulation_complete_cap,
                interactionLogID = "token_wallet_simulation_complete_cap",
                enabled = simulationActive,
                onclick = { viewModel.verifyTokenPurchase() }
            )
            // Fail and extend pass view-model method references directly instead of wrapping the
            // calls in lambdas.
            LabeledTextButton(
                R.string.token_wallet_simulation_fail,
                interactionLogID = "token_wallet_simulation_fail",
                enabled = simulationActive,
                onclick = viewModel::failFakeGeneration
            )
            LabeledTextButton(
                R.string.token_wallet_simulation_extend,
                interactionLogID = "token_wallet_simulation_extend",
                enabled = simulationActive,
                onclick = viewModel::extendFakeGeneration
            )
        }
        TextComposable(
            AppUtils.getStringResource(R.string.token_wallet_testing_disclaimer),
            color = IY.d,
            fontSize = 13.sp
        )
    }
}
