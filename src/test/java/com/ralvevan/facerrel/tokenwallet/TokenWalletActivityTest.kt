package com.ralvevan.facerrel.tokenwallet

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import com.parse.Parse
import com.parse.ParseUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ApiEnvironment
import unnamed.ConfirmationStatus
import unnamed.FeatureConfig
import unnamed.FeatureToggle
import unnamed.ItemRegistry
import unnamed.StoreType
import unnamed.TokenPurchaseProof
import unnamed.TokenWalletViewModel

/** The token wallet of the signed-in user, from the app's server; its developer screen. */
@RunWith(RobolectricTestRunner::class)
class TokenWalletActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var server: AppServer

    @Before
    fun signIn() {
        server = AppServer.start()
        loadKoinModules(module {
            single { ApiEnvironment(FeatureConfig.Custom("test", "v5", server.baseUrl, "127.0.0.1", FeatureConfig.EnvironmentType.CUSTOM)) }
        })
        Parse.initialize(Parse.Configuration.Builder(context).applicationId("test").server(server.parseUrl).build())
        ParseUser.logIn("alice", "alice-pass")
        // The wallet is offered while AI creation is on (switched on on this device, as the developer screen does).
        GlobalContext.get().get<ItemRegistry>().register(FeatureToggle.AiCreationEnabled)
    }

    @After
    fun stopServer() {
        ParseUser.logOut()
        server.stop()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theShopShowsTheBalanceAndAStorePurchaseTheServerCannotVerifyCreditsNothing() {
        // As the drawer's token wallet entry opens it.
        ActivityScenario.launch<TokenWalletActivity>(Intent(context, TokenWalletActivity::class.java)).use {
            compose.waitUntil(10_000) { compose.onAllNodes(hasContentDescription("120 tokens")).fetchSemanticsNodes().isNotEmpty() }
            compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("token_shop_pack_tokens_500")).fetchSemanticsNodes().isNotEmpty() }
            // The store here sells nothing, so no pack can be bought.
            compose.onNodeWithTag("token_shop_purchase").assertIsNotEnabled()

            // A purchase as the store would report it is sent to the server, which can't verify it.
            val wallet = GlobalContext.get().get<TokenWalletViewModel>()
            waitUntil { wallet.state.value.wallet != null }
            wallet.confirmPurchase(TokenPurchaseProof(StoreType.GOOGLE, "GPA.0001", "tokens_500", "GPA.0001", "purchase-token"))
            waitUntil { wallet.status.value == ConfirmationStatus.CONFIRMATION_FAILED }
            assertEquals(ConfirmationStatus.CONFIRMATION_FAILED, wallet.status.value)
            wallet.refresh()
            waitUntil { !wallet.state.value.loading }
            assertEquals(120L, wallet.state.value.wallet?.balance)
        }
    }

    @Test
    fun theDeveloperScreenCompletesASimulatedReservation() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isDebugModeEnabled", true).commit()
        // As the settings screen's developer entry opens it.
        ActivityScenario.launch<TokenWalletDeveloperActivity>(Intent(context, TokenWalletDeveloperActivity::class.java)).use {
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("balance=120", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            // A user taps the button once it is enabled (it is not while the wallet loads).
            compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("token_wallet_simulation_complete") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithTag("token_wallet_simulation_complete").performClick()
            // The reserved 20 tokens are spent; the reservation ends.
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("balance=100 available=100 reserved=0", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            assertEquals(0, compose.onAllNodes(hasTestTag("token_wallet_simulation_complete")).fetchSemanticsNodes().size)
        }
    }
}
