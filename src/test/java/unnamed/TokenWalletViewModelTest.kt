/*
 * Drives the token wallet view model with an in-memory wallet repository whose snapshot each test
 * sets by hand. Every use case is built on the same fake, so a new snapshot flows through observe
 * into the view model. The view model runs on Dispatchers.Main and is moved forward by settle. The
 * fake's completePurchase records each proof so the tests can count server confirmations; its
 * other calls just return success.
 */
package unnamed

import android.os.Looper
import co.touchlab.kermit.Logger
import co.touchlab.kermit.StaticConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The token shop's rules: default pack, per-token discounts, and what happens to the store's purchases. */
@RunWith(RobolectricTestRunner::class)
class TokenWalletViewModelTest {

    /** The account's wallet as a test sets it; purchases that the server was asked to confirm are recorded. */
    private class Wallet : TokenWalletRepository {
        /**
         * Setting value emits to the view model's collector, which sees the newest snapshot.
         */
        val snapshot = MutableStateFlow(TokenWalletSnapshot())
        /**
         * Filled only by completePurchase, in call order.
         */
        val confirmed = mutableListOf<TokenPurchaseProof>()
        override fun observe(provider: StoreType): Flow<FetchResult<TokenWalletSnapshot>> = snapshot.map { FetchResult.Success(it) }
        override suspend fun fetchWallet(provider: StoreType): FetchResult<Unit> = FetchResult.Success(Unit)
        override suspend fun beginPurchase(provider: StoreType, productId: String, requestId: String): FetchResult<Unit> = FetchResult.Success(Unit)
        /**
         * Always reports the purchase as admitted.
         */
        override suspend fun admitGooglePurchase(proof: TokenPurchaseProof): FetchResult<Boolean> = FetchResult.Success(true)
        override suspend fun completePurchase(proof: TokenPurchaseProof): FetchResult<Unit> {
            confirmed += proof
            return FetchResult.Success(Unit)
        }
        override suspend fun performOperation(provider: StoreType, action: ProviderAction, operationId: String, requestId: String): FetchResult<Unit> =
            FetchResult.Success(Unit)
    }

    /**
     * Returns the id itself for every lookup, so any text in the state equals its resource key.
     */
    private val strings = object : StringResourceResolver {
        override fun get(id: String) = id
        override fun getString2(id: String, vararg formatArgs: Any) = id
        override fun getQuantityString2(quantity: Int, id: String) = id
    }

    /**
     * Dispatchers.Main under Robolectric runs on the main looper, so work the view model launches
     * waits until settle idles it.
     */
    private fun viewModel(wallet: Wallet) = TokenWalletViewModel(
        StoreType.GOOGLE,
        FlowCollectHelper(wallet),
        RefreshWalletUseCase(wallet),
        FetchPackUseCase(wallet),
        VerifyPurchaseUseCase(wallet),
        ProviderOperationUseCase(wallet),
        AcknowledgeEventUseCase(wallet),
        strings,
        CoroutineScope(SupervisorJob() + Dispatchers.Main),
        Logger(StaticConfig(), "TokenWalletViewModel"),
        ProofUseCase(wallet),
        true
    )

    private fun settle() {
        // Several passes, so work posted while an earlier pass runs also gets done.
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * 10 tokens, all available, none reserved, no deficit, no pending credits and no review
     * required.
     */
    private val wallet = CacheStats(balance = 10, available = 10, reserved = 0, deficit = 0, pendingCredits = 0, reviewRequired = false, reservation = null)
    private val packs = listOf(TokenPack("small", "tokens_100", 100), TokenPack("large", "tokens_500", 500))
    /**
     * Prices in micro-units: 2_000_000 matches $2.00 and 8_000_000 matches $8.00.
     */
    private val prices = mapOf(
        "tokens_100" to PackIcon(2_000_000, "tokens_100", "$2.00", "USD"),
        "tokens_500" to PackIcon(8_000_000, "tokens_500", "$8.00", "USD"),
    )

    @Test
    fun theLargestPackIsPreselectedAndItsPerTokenSavingIsShown() {
        val repository = Wallet()
        val viewModel = viewModel(repository)
        repository.snapshot.value = TokenWalletSnapshot(
            isLoggedIn = true, wallet = wallet, packs = packs, accountKey = "u1", store = BillingUiState(products = prices)
        )
        settle()

        val state = viewModel.state.value
        // With no pack chosen yet, the one with the most tokens is selected.
        assertEquals("large", state.selectedPackId)
        // 500 tokens for $8 against 100 for $2: 1.6 cents a token instead of 2, a 20% saving.
        assertEquals(mapOf("large" to 20), state.discounts)
        // Signed in, with packs and prices loaded, buying is allowed.
        assertTrue(state.canPurchase)
    }

    @Test
    fun aPaidStorePurchaseIsConfirmedOnceAndAPendingOneWaitsForApproval() {
        val repository = Wallet()
        val viewModel = viewModel(repository)
        // A finished purchase for account u1, transaction GPA.1.
        val paid = PurchaseInfo(PurchaseData(StoreType.GOOGLE, "u1", "tokens_100", "GPA.1", "token-1"), isPending = false)
        repository.snapshot.value = TokenWalletSnapshot(
            isLoggedIn = true, wallet = wallet, packs = packs, accountKey = "u1",
            store = BillingUiState(products = prices, purchases = listOf(paid))
        )
        settle()
        // Sent to the server for confirmation exactly once.
        assertEquals(listOf("GPA.1"), repository.confirmed.map { it.transactionId })
        assertEquals(ConfirmationStatus.COMPLETED, viewModel.status.value)

        val pending = PurchaseInfo(PurchaseData(StoreType.GOOGLE, "u1", "tokens_500", "GPA.2", "token-2"), isPending = true)
        // Resets the status, so the next status can come only from handling the new list.
        viewModel.mutableStatus.value = ConfirmationStatus.IDLE
        // The paid purchase is still listed beside the pending one; it must not be confirmed a
        // second time.
        repository.snapshot.value = repository.snapshot.value.copy(store = BillingUiState(products = prices, purchases = listOf(paid, pending)))
        settle()
        assertEquals(listOf("GPA.1"), repository.confirmed.map { it.transactionId })
        // The pending purchase is not sent for confirmation, and the status waits for approval.
        assertEquals(ConfirmationStatus.AWAITING_APPROVAL, viewModel.status.value)
    }
}
