/*
 * Checks the intent against the wallet's UI state, launches the purchase through the located
 * handler, records the request, and then clears the activity's purchase job.
 */
package unnamed

import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.tokenwallet.TokenWalletActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the purchase flow for [intent] if it is still the wallet's pending intent, then reports
 * the purchase request back to the view model.
 */
class TokenWalletPurchaseCoroutine(
    val activity: TokenWalletActivity,
    val intent: PurchaseIntent,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A different or missing pending intent means this intent is stale, so nothing is
        // launched.
        if ((activity.viewModel.uiStateHolder.flow.value as TokenWalletUiState).pendingIntent != intent) {
            activity.purchaseJob = null
            return
        }

        // Throws ClassCastException if the application is not App.
        activity.application as App
        val handler = ServiceLocator.get(PurchaseFlowHandler::class.java) as PurchaseFlowHandler
        val completed = handler.launchPurchase(activity, intent, IndexedCallback(4, activity, intent))

        val viewModel = activity.viewModel
        val intentId = intent.intentId
        val useCase = viewModel.intentUseCase
        // The request is recorded whether or not launchPurchase reported completion.
        viewModel.dispatch(
            TokenWalletAction.fromResult(
                useCase.repository.updateIntent(IntentType.PURCHASE_REQUEST, intentId)
            )
        )
        if (!completed) {
            activity.viewModel.onPurchaseNotCompleted()
        }
        activity.purchaseJob = null
    }
}
