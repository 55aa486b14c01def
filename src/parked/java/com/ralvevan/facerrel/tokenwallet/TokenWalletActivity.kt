package com.ralvevan.facerrel.tokenwallet

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.ralvevan.facerrel.ui.activities.StandaloneComposeActivity
import org.koin.android.ext.android.getKoinScope
import unnamed.TokenShopScreen
import unnamed.TokenWalletViewModel

class TokenWalletActivity: StandaloneComposeActivity() {

    /**
     * Resolved on first access, which happens in onCreate after super.onCreate.
     */
    private val walletState: TokenWalletViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(TokenWalletViewModel::class, null, null)
    }

    private var title: String? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Closes at once when the wallet is unavailable.
        if (!walletState.isAvailable) { finish() }
    }

    override fun onToolbarReady() {}

    @Composable
    override fun renderContent() {
        // Composition may still run after finish(), so this guard keeps the screen from rendering
        // with an unavailable wallet.
        if (walletState.isAvailable) {
            TokenShopScreen(
                walletState = walletState,
                finishActivity = ::finish,
                requestNavigationTo = { destination -> requestNavigationTo(destination) },
                isHelpOptionEnabled = { walletState.settings.showTokenwalletHelp }
            )
        }
    }
}
