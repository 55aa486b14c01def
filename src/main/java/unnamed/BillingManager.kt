/*
 * Wraps the Play Billing client as a process-wide singleton. getInstance creates it lazily, and
 * initialize must run before any other method because it sets the lateinit context and
 * billingClient and starts the connection, which is retried up to three times on disconnect. The
 * query methods block the caller on a CountDownLatch for up to five seconds each while the
 * client's async callback fills a holder, and they send readiness or product-detail failures
 * through reportError to analytics and an optional listener. launchPurchaseFlow stores the
 * listener and hands the product-details result to a ProductDetailsHandler, and the outcome then
 * arrives in onPurchasesUpdated. There, purchases tagged with the token profile id are merged into
 * purchaseState with a compare-and-set loop. The remaining purchases produce one result for
 * purchaseListener, an acknowledgement, and an AppsFlyer purchase event when pendingPurchase holds
 * data.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.ralvevan.facerrel.R
import purchase.PurchaseResult
import purchase.PurchaseResultListener

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements PurchasesUpdatedListener because initialize registers this object with
 * setListener(this), so every purchase update from billingClient arrives in onPurchasesUpdated.
 */
@Deprecated("")
class BillingManager : PurchasesUpdatedListener {
    @Volatile
    var purchaseState: BillingRepositoryImpl? = null

    /**
     * Holds the application context from initialize; reading it earlier throws
     * UninitializedPropertyAccessException, and reportError and reportNotReady both read it.
     */
    lateinit var context: Context
    /**
     * Only one listener is kept, so a second launchPurchaseFlow replaces the first one's listener
     * before its result arrives.
     */
    var purchaseListener: PurchaseResultListener? = null
    /**
     * onPurchasesUpdated reads its value for the AppsFlyer revenue event and sets it to null after
     * every update that reaches the reporting step.
     */
    val pendingPurchase: PendingPurchaseHolder = PendingPurchaseHolder()

    /**
     * Every query and launch method dereferences this without checking, so callers can use
     * isInitialized before calling them.
     */
    lateinit var billingClient: BillingClient

    fun isInitialized(): Boolean = ::billingClient.isInitialized

    /**
     * Retry count for connecting to google play client if there's an error.
     */
    var retryCount = 0

    /**
     * A successful setup is not acted on here; each method checks billingClient.isReady when it is
     * called instead.
     */
    val billingClientListener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {}

        override fun onBillingServiceDisconnected() {
            // With retryCount at 0, 1 and 2 a disconnect triggers another startConnection; from
            // the fourth disconnect on, the code only reports.
            if (retryCount < 3) {
                //Retry 3 times to start
                billingClient.startConnection(this)
                retryCount++
            } else {
                // The failure is logged only while the app is at least STARTED and the device is
                // not a watch, so background or watch disconnects produce no error or analytics
                // event.
                if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                    !context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)
                ) {
                    val errorMessage = "Billing Client connection could not be established after 3 tries."
                    Log.e(BillingManager::class.java.simpleName, errorMessage, IllegalStateException(errorMessage))
                    AnalyticsTracker.getInstance(context)
                        .logEvent("Billing setup failed", null)
                }
            }
        }
    }

    /**
     * Lazily created singleton; the instance is unusable until initialize(context) has been called
     * on it.
     */
    companion object {
        @JvmField
        var instance: BillingManager? = null

        @JvmStatic
        fun getInstance(): BillingManager {
            if (null == instance) {
                instance = BillingManager()
            }
            return instance!!
        }
    }

    /**
     * Queries Google Play for SKU details for a specific SKU.
     * Note: This method blocks until the operation is finished; don't call this on the UI thread
     */
    fun querySkuDetails(sku: String, skuType: String): ProductDetails? {
        //Make sure the billing client is ready before reporting the sku details
        if (!billingClient.isReady) {
            //Client not ready
            reportNotReady(null)
            return null
        }

        // The latch and the one-element arrays let the anonymous callback hand its results back to
        // this thread, which reads them only after await returns.
        val latch = CountDownLatch(1)
        val skuDetailsArray: Array<ProductDetails?> = arrayOf<ProductDetails?>(null)
        val responseArray: Array<BillingResult?> = arrayOf<BillingResult?>(null)
        querySkuDetailsAsync(sku, skuType, object : ProductDetailsResponseListener {
            override fun onProductDetailsResponse(
                billingResult: BillingResult,
                productDetailsResult: com.android.billingclient.api.QueryProductDetailsResult
            ) {
                val skuDetailsList = productDetailsResult.productDetailsList
                responseArray[0] = billingResult
                // Only the first product is kept, since exactly one product id is queried; an
                // empty or null list leaves the holder null.
                skuDetailsArray[0] = if (skuDetailsList.isNullOrEmpty()) null else skuDetailsList[0]
                latch.countDown()
            }
        })

        try {
            // await returns false on timeout without throwing, so a slow response leaves both
            // holders null and goes to the error branch, where reportSkuDetailsError sees a null
            // response and reports code -999.
            latch.await(5, TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
            Log.e(BillingManager::class.java.simpleName, "Timed out waiting for sku info")
            //timed out
            return null
        }

        val skuDetails: ProductDetails? = skuDetailsArray[0]
        if (skuDetails == null) {
            val response: BillingResult? = responseArray[0]
            // A null listener here means the failure only goes to the log and analytics.
            reportSkuDetailsError(null, response)
            Log.w(BillingManager::class.java.simpleName, "Could not get sku details for $sku")
            return null
        }

        return skuDetails
    }

    /**
     * Returns the localized price of a given Sku. If the synchronous query fails, this method will return null.
     */
    fun getSkuPrice(sku: String): String? {
        // Always queried as INAPP, so for products of that type the branch below reads
        // oneTimePurchaseOfferDetails; the subscription branch reads the first pricing phase of
        // the first offer.
        val skuDetails: ProductDetails? = querySkuDetails(sku, BillingClient.ProductType.INAPP)
        if (skuDetails != null) {
            return if (skuDetails.productType == BillingClient.ProductType.INAPP) skuDetails.oneTimePurchaseOfferDetails!!.formattedPrice
            else skuDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice
        }
        return null
    }

    fun queryAllPurchases(): ArrayList<Purchase>? {
        //Make sure the billing client is ready before reporting the sku details
        if (!billingClient.isReady) {
            //Client not ready
            reportNotReady(null)
            return null
        }

        //Fetch all purchases for the current user
        val purchases: ArrayList<Purchase> = ArrayList<Purchase>()
        // Each queryPurchases call can block up to five seconds, so this method can block roughly
        // ten seconds in total.
        val purchaseList: MutableList<Purchase>? = queryPurchases(BillingClient.ProductType.INAPP)
        val purchaseSubsList: MutableList<Purchase>? =
            queryPurchases(BillingClient.ProductType.SUBS)
        if (purchaseList != null) {
            purchases.addAll(purchaseList)
        }
        if (purchaseSubsList != null) {
            purchases.addAll(purchaseSubsList)
        }

        //Return if were found or null if none
        if (purchases.size > 0) {
            return purchases
        }

        return null
    }

    /**
     * Does not check isReady. The callback's BillingResult is not consulted, so an error response
     * leaves the list empty and the method returns null, as it also does after a timeout or when
     * no purchases exist.
     */
    fun queryPurchases(purchaseType: String): ArrayList<Purchase>? {

        val latch = CountDownLatch(1)
        val purchaseQueryParams: QueryPurchasesParams =
            QueryPurchasesParams.newBuilder().setProductType(purchaseType).build()
        val purchases: ArrayList<Purchase> = ArrayList<Purchase>()

        billingClient.queryPurchasesAsync(
            purchaseQueryParams
        ) { responseBillingResult: BillingResult, purchaseList: List<Purchase> ->
            purchases.addAll(purchaseList)
            latch.countDown()
        }

        //Synchronously fetch purchases
        try {
            latch.await(5, TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Log.e(
                BillingManager::class.java.simpleName,
                "Timed out waiting for in purchase info of type: $purchaseType"
            )
            return null
        }

        //Make sure we got some purchases
        if (purchases.size == 0) {
            Log.e(BillingManager::class.java.simpleName, "No purchases found for type: $purchaseType")
            return null
        } else {
            return purchases
        }
    }

    /**
     * sku and skuType are forced non-null with !!, so a null value throws NullPointerException
     * before any query is made.
     */
    fun querySkuDetailsAsync(sku: String?, skuType: String?, listener: ProductDetailsResponseListener) {
        //Make sure the billing client is ready before querying the sku details
        if (!billingClient.isReady) {
            //Client not ready
            reportNotReady(null)
            return
        }

        val productList = ArrayList<QueryProductDetailsParams.Product>()
        val productBuilder = QueryProductDetailsParams.Product.newBuilder()
        productBuilder.setProductId(sku!!)
        productBuilder.setProductType(skuType!!)
        productList.add(productBuilder.build())
        val queryBuilder = QueryProductDetailsParams.newBuilder()
        queryBuilder.setProductList(productList)
        val query: QueryProductDetailsParams = queryBuilder.build()
        // The result arrives on the listener's thread. When the client is not ready, the listener
        // is never invoked, which is why each caller checks isReady first.
        billingClient.queryProductDetailsAsync(query, listener)
    }

    /**
     * Builds the log message from retryCount and the current thread; for example, retryCount 2 on
     * a background thread gives "Billing not ready, retryCount = 2. IsReady was possibly called on
     * a non-UI thread."
     */
    fun reportNotReady(listener: PurchaseResultListener?) {
        //Check if we are running on the main thread
        val threadWarning: String?
        if (Looper.myLooper() !== Looper.getMainLooper()) {
            threadWarning = "IsReady was possibly called on a non-UI thread."
        } else {
            threadWarning = ""
        }

        //Log for debugging purposes
        val message = "Billing not ready, retryCount = $retryCount. $threadWarning"
        Log.e(BillingManager::class.java.simpleName, message, IllegalStateException(message))

        //Report failure to listener
        reportError(listener, message, context.getString(R.string.generic_billing_error))
    }

    /**
     * Always logs a "Purchase Failed" analytics event carrying the raw error. Then the listener,
     * if present, gets a null sku and an ERROR result with code -1, the user-facing description
     * and no token.
     */
    fun reportError(listener: PurchaseResultListener?, error: String?, errorDescription: String?) {
        try {
            //Log the error event to Analytics
            val eventData = JSONObject()
            eventData.put("Purchase Error", error)
            AnalyticsTracker.getInstance(context)
                .logEvent("Purchase Failed", eventData)
        } catch (e: JSONException) {
            Log.e(BillingManager::class.java.simpleName, "Could not log analytics event")
        }

        listener?.onPurchaseResult(null, PurchaseResult(PurchaseResult.Status.ERROR, -1, errorDescription, null))
    }

    fun reportSkuDetailsError(listener: PurchaseResultListener?, response: BillingResult?) {
        // -999 stands in for "no BillingResult received", for example after a timeout.
        var responseCode: Int = -999
        if (response != null) {
            responseCode = response.responseCode
        }
        // A response code of 1 is reported with the message "User canceled" and no exception log.
        // Every other code, including -999, is logged as an error with an IllegalStateException;
        // both paths show the same user-facing string.
        if (responseCode == 1) {
            reportError(
                listener, "User canceled",
                context.getString(R.string.generic_billing_error_sku_details_empty)
            )
        } else {
            //Report more severe error log
            val errorMessage: String = "SkuDetails empty. ResponseCode: $responseCode"
            Log.e(BillingManager::class.java.simpleName, errorMessage, IllegalStateException(errorMessage))
            reportError(
                listener, errorMessage,
                context.getString(R.string.generic_billing_error_sku_details_empty)
            )
        }
    }

    /**
     * Synchronized so that concurrent calls do not interleave. Each call builds a fresh client
     * that replaces the previous one and starts its connection; the builder gets the passed
     * context, while the field keeps its application context.
     */
    @Synchronized
    fun initialize(context: Context) {
        this.context = context.applicationContext
        billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()

        // Start the setup. This is non-blocking and will invoke the BillingClientStateListener
        // which will receive the response.
        billingClient.startConnection(billingClientListener)
    }

    /**
     * When the client is not ready, the listener gets an error result immediately and is not
     * stored. Otherwise it is stored before the async details query, so onPurchasesUpdated can
     * reach it when the purchase finishes.
     */
    fun launchPurchaseFlow(activity: Activity, skuId: String?, listener: PurchaseResultListener) {
        //Make sure the billing client is ready before we attempt a purchase
        if (!billingClient.isReady) {
            //Client not ready
            reportNotReady(listener)
            return
        }

        //Save the purchase listener (will be used later to announce purchase result in onPurchaseUpdated)
        purchaseListener = listener

        //Get the latest sku details
        querySkuDetailsAsync(skuId, BillingClient.ProductType.INAPP, ProductDetailsHandler(this, skuId!!, activity, listener))
    }

    // Handle a result from querying and/or updating purchases.
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        list: MutableList<Purchase>?
    ) {
        // Becomes true only when the repository has an active billing flow and the update carries
        // no purchases; that empty update then counts as handled by the repository.
        var canceledPurchase = false
        purchaseState?.let { state ->
            val userPurchases = list.orEmpty()
            //Collect the token purchases of the current account, which the repository handles
            val currentUserPurchases = userPurchases.filter { purchase ->
                val accountIdentifiers = purchase.accountIdentifiers
                // A purchase belongs to the repository when its profile id equals "facer_tokens:"
                // plus its account id; for example, account id "42" must come with profile id
                // "facer_tokens:42".
                val accountId = accountIdentifiers?.obfuscatedAccountId
                accountIdentifiers != null && accountId != null &&
                        accountIdentifiers.obfuscatedProfileId == "facer_tokens:$accountId"
            }
            canceledPurchase = state.billingFlowActive && list.isNullOrEmpty()
            val handledCurrentUserPurchases = currentUserPurchases.isNotEmpty() || canceledPurchase

            if (handledCurrentUserPurchases) {
                state.billingFlowActive = false

                // Update purchases if the update is for the current user
                do {
                    // Re-reads the current value on every pass, so if another writer changed the
                    // state between the read and compareAndSet, the loop rebuilds from the newer
                    // value instead of overwriting it.
                    val purchasesState = state.state
                    val current = purchasesState.value
                    val responseCode = billingResult.responseCode
                    // An OK code merges the new purchases. Any other code keeps the purchases,
                    // adds one to checkoutCancelledCount, and sets failed to true unless the code
                    // is USER_CANCELED.
                    val updated = if (responseCode == BillingClient.BillingResponseCode.OK) {
                        // Update the list of purchases to match the current list for the user
                        val newPurchases = current.purchases + currentUserPurchases.mapNotNull { purchase ->
                            BillingRepositoryImpl.mapPurchase(purchase)
                        }
                        // Later purchases replace earlier ones with the same product id
                        val distinctPurchases = newPurchases.associateBy { purchase ->
                            purchase.purchaseData.productId
                        }.values.toList()

                        // associateBy keeps the key order of first insertion but the last value
                        // for each key, so current [A1, B] plus new [A2] becomes [A2, B].
                        current.copy(purchases = distinctPurchases)
                    } else {
                        // Error: increment the checkout cancelled count but do not update the purchases
                        current.copy(
                            checkoutCancelledCount = current.checkoutCancelledCount + 1,
                            failed = responseCode != BillingClient.BillingResponseCode.USER_CANCELED
                        )
                    }
                } while (!purchasesState.compareAndSet(current, updated))
            }
        }

        // A null list becomes empty when the repository's flow was cancelled, so the update stops
        // below. Otherwise it stays null and an error is still reported. A non-null list keeps
        // only the purchases that are not the repository's.
        val purchases = if (list == null) {
            if (canceledPurchase) emptyList<Purchase>() else null
        } else {
            list.filter { purchase ->
                val accountIdentifiers = purchase.accountIdentifiers
                val accountId = accountIdentifiers?.obfuscatedAccountId
                !(accountIdentifiers != null && accountId != null &&
                        accountIdentifiers.obfuscatedProfileId == "facer_tokens:$accountId")
            }
        }
        // A non-null empty list also ends here, so the listener hears only about updates with a
        // null list or at least one purchase that is not the repository's.
        if (purchases?.isEmpty() == true) {
            //All purchases in this update were handled by the repository - ignore the update
            return
        }

        // Only the first remaining purchase is reported and acknowledged; any further purchases in
        // the same update are not touched here.
        val purchase = if (purchases?.size ?: 0 > 0) {
            purchases?.get(0)
        } else {
            null
        }

        // Both sku and token stay null when no purchase remains, which is the case for a null list
        // outside a cancelled repository flow.
        val sku = purchase?.products?.get(0)
        // The listener's token is the purchase's full original JSON, not purchaseToken.
        val token = purchase?.originalJson
        val status: PurchaseResult.Status
        var message = ""
        // Maps the response code to a listener status. Every non-OK branch clears pendingPurchase,
        // so the AppsFlyer event below can fire only for OK.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                status = PurchaseResult.Status.OK
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                status = PurchaseResult.Status.CANCELED
                pendingPurchase.value = null
                Log.w(BillingManager::class.java.simpleName, "Purchase canceled!")
                message = "Purchase canceled"
            }
            // ITEM_ALREADY_OWNED is reported as OK but with pendingPurchase cleared, so no revenue
            // event is logged for it.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                //Assume purchase is already successful if the item is already owned
                status = PurchaseResult.Status.OK
                pendingPurchase.value = null
            }
            else -> {
                status = PurchaseResult.Status.ERROR
                message = "An error occured: " + billingResult.responseCode
                pendingPurchase.value = null
                Log.e(
                    BillingManager::class.java.simpleName,
                    "Purchase error! Code: " + billingResult.responseCode
                )
            }
        }

        //Acknowledge the purchase if it is not acknowledged yet
        if (purchase != null) {
            // Acknowledgement happens whenever an unacknowledged purchase is present, whatever the
            // response code; a null token throws before the listener is called.
            if (!purchase.isAcknowledged) {
                val sku = purchase.products[0]
                val purchaseToken = purchase.purchaseToken
                if (purchaseToken == null) {
                    throw IllegalArgumentException("Purchase token must be set")
                } else {
                    //Acknowledge the purchase
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build()
                    // AcknowledgeCallback ignores the outcome, so a failed acknowledgement is not
                    // retried or reported here.
                    billingClient.acknowledgePurchase(
                        acknowledgePurchaseParams,
                        AcknowledgeCallback()
                    )
                }
            }
        }

        //Report the success to the listener
        val listener = purchaseListener
        if (listener != null) {
            // The revenue is converted from micros to units, so priceMicros 1_990_000 is sent as
            // 1.99 with the stored currency code.
            val purchaseInfo = pendingPurchase.value
            purchaseInfo?.let {
                val appsflyerData = mapOf(
                    AFInAppEventParameterName.CONTENT_ID to purchaseInfo.productId,
                    AFInAppEventParameterName.REVENUE to (purchaseInfo.priceMicros / 1_000_000.0),
                    AFInAppEventParameterName.CURRENCY to purchaseInfo.currencyCode
                )

                AppsFlyerLib.getInstance().logEvent(context.applicationContext, AFInAppEventType.PURCHASE, appsflyerData)
            }
            // Cleared so that a later update cannot log this purchase's revenue again.
            pendingPurchase.value = null

            // The listener keeps its reference after this call, so a later update without a new
            // launch is reported to it again.
            listener.onPurchaseResult(sku, PurchaseResult(status, billingResult.responseCode, message, token))
        } else {
            //Unexpected result.
            //Clear pending purchases since we no longer have a listener
            pendingPurchase.value = null
            // With no listener, the purchase has still been acknowledged above; only the result is
            // discarded.
            Log.w(
                BillingManager::class.java.simpleName,
                "Purchase completed, but no listener defined. Discarding response."
            )
        }
    }

    /**
     * Handler for when acknowledgement is completed
     */
    class AcknowledgeCallback : AcknowledgePurchaseResponseListener {
        /**
         * The acknowledgement result is ignored.
         */
        override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        }
    }
}
