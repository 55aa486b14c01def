/*
 * Hosts the token shop screen for an injected wallet view model and finishes when the wallet is
 * unavailable. Going back and completing a purchase both finish the activity. A purchase request
 * is handed to the billing repository's checkout, and if that does not launch, the view model's
 * purchase status is reset.
 */
package com.ralvevan.facerrel.tokenwallet

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.ralvevan.facerrel.ui.activities.StandaloneComposeActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import unnamed.BillingRepository
import unnamed.BillingRepositoryImpl
import unnamed.TokenPurchaseRequest
import unnamed.TokenShopScreen
import unnamed.TokenWalletViewModel

class TokenWalletActivity: StandaloneComposeActivity() {

    private val walletState: TokenWalletViewModel by inject()

    private var title: String? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (!walletState.isAvailable) { finish() }
    }

    override fun onToolbarReady() {}

    @Composable
    override fun renderContent() {
        // Draws nothing while the wallet is unavailable, matching the finish call in onCreate.
        if (walletState.isAvailable) {
            TokenShopScreen(
                viewModel = walletState,
                onBack = ::finish,
                onLaunch = ::launchPurchase,
                onPurchased = ::finish
            )
        }
    }

    /** Opens the store's checkout for the server's purchase request; without a store the purchase goes back to idle. */
    private fun launchPurchase(request: TokenPurchaseRequest) {
        lifecycleScope.launch {
            val billing = getKoin().getOrNull<BillingRepository>() as? BillingRepositoryImpl
            // The flow receives a check that the activity is not finishing. A missing repository,
            // one that is not BillingRepositoryImpl, or a false result all count as not launched.
            val launched = billing?.launchPurchaseFlow(this@TokenWalletActivity, request) { !isFinishing } == true
            if (!launched) walletState.resetPurchaseStatus()
        }
    }
}
