package com.ralvevan.facerrel.tokenwallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.compose.runtime.Composable
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.ui.activities.StandaloneComposeActivity
import org.koin.android.ext.android.inject
import org.koin.core.context.GlobalContext
import unnamed.TokenWalletDeveloperScreen
import unnamed.TokenWalletViewModel

class TokenWalletDeveloperActivity: StandaloneComposeActivity() {

    object DebugModeChecker {

        /**
         * Whether debug mode is enabled in the default preferences and the token wallet is
         * available.
         */
        @JvmStatic
        fun isDebugModeEnabled(context: Context): Boolean {
            // An unset preference counts as disabled.
            val enabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isDebugModeEnabled", false)
            if (enabled) {
                // The application context is expected to be the App.
                val appContext = context.applicationContext as App
                // Availability is read from the global Koin context here, not through the scope the
                // activity uses.
                val appStateReady = GlobalContext.get().get<TokenWalletViewModel>().isAvailable
                if (appStateReady) {
                    return true
                }
            }
            return false
        }
    }

    private val walletState: TokenWalletViewModel by inject()
    /**
     * Evaluated once per activity instance. Changing the preference later does not affect a screen
     * that is already open.
     */
    private val debugModeEnabled: Boolean by lazy { DebugModeChecker.isDebugModeEnabled(this) }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Only available while debug mode is enabled.
        if (!debugModeEnabled) { finish() }
    }

    override fun onToolbarReady() {}

    @Composable
    override fun renderContent() {
        // The same check as in onCreate, because content can render before finish() takes effect.
        if (debugModeEnabled) {
            // The last lambda opens the regular token wallet screen.
            TokenWalletDeveloperScreen(
                viewModel = walletState,
                onBack = ::finish,
                onShop = { startActivity(Intent(this, TokenWalletActivity::class.java)) })
        }
    }
}
