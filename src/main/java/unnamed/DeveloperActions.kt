package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.sp
import com.ralvevan.facerrel.R

/**
 * The developer screen's list: the wallet as the server reports it (or the loading, error and
 * empty placeholders), the shop and refresh buttons, and the completion of a simulated
 * reservation.
 */
class DeveloperActions(
    private val state: State<TokenWalletViewState>,
    private val status: State<ConfirmationStatus>,
    private val entitlements: CacheStats?,
    private val viewModel: TokenWalletViewModel,
    private val onShop: () -> Unit,
    private val enabled: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val wallet = entitlements
        when {
            wallet != null -> scope.item {
                Text(
                    text = "balance=${wallet.balance} available=${wallet.available} reserved=${wallet.reserved} " +
                        "deficit=${wallet.deficit} pending=${wallet.pendingCredits} review=${wallet.reviewRequired} " +
                        "status=${status.value}",
                    modifier = Modifier.testTag("token_wallet_developer_wallet"),
                    fontSize = 14.sp
                )
            }
            state.value.loading -> scope.item(content = WalletPlaceholders.loadingSlot)
            state.value.errorMessage != null -> scope.item(content = WalletPlaceholders.errorSlot)
            else -> scope.item { WalletPlaceholders.emptySlot() }
        }
        scope.item {
            LabeledTextButton(R.string.token_wallet_developer_shop, "token_wallet_developer_shop", enabled, onShop)
        }
        scope.item {
            LabeledTextButton(R.string.token_wallet_developer_refresh, "token_wallet_developer_refresh", enabled) {
                viewModel.refresh()
            }
        }
        val reservation = wallet?.reservation
        if (reservation != null && reservation.kind != ReservationKind.AI) {
            scope.item {
                LabeledTextButton(R.string.token_wallet_simulation_complete, "token_wallet_simulation_complete", enabled) {
                    viewModel.generate(
                        ProviderOperationUseCase.Params(
                            viewModel.provider,
                            ProviderAction.COMPLETE,
                            reservation.operationId,
                            TokenWalletViewModel.randomToken()
                        )
                    )
                }
            }
        }
    }
}
