/*
 * Gives non-Koin callers, through one process-wide instance, access to many dependencies resolved
 * from Koin, plus a few entry points that use them. Every dependency is a synchronized lazy
 * property, so nothing is looked up until first use. Watchface usage recording and pong handling
 * run as fire-and-forget coroutines in GlobalScope. The inventory check runs on the calling thread
 * and reports through the inventory checker's reporter.
 */
package unnamed

import android.app.Service
import android.content.pm.PackageManager
import android.util.Log
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class KoinJavaInjector : KoinComponent {

    /**
     * Each lazy property resolves its dependency at most once, on first read; SYNCHRONIZED makes
     * concurrent first reads wait for that single lookup, and a failed lookup throws to the caller
     * of that read.
     */
    private val syncManager: SyncManager by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
    ) {
        resolve<SyncManager>()
    }
    private val billingClient: VeeDataSource by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
    ) {
        resolve<VeeDataSource>()
    }
    private val watchfaceRepository: SendFaceUsageInformationUseCase by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
    ) {
        resolve<SendFaceUsageInformationUseCase>()
    }

    private val pingPrefs: ModifyUserAppStateUseCase by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
    ) {
        resolve<ModifyUserAppStateUseCase>()
    }
    private val userAppState: GetUserAppStateUseCase by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
    ) {
        resolve<GetUserAppStateUseCase>()
    }
    private val scheduler: TrackEventUseCase by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
    ) {
        resolve<TrackEventUseCase>()
    }
    private val logger: GetRemoteValueUseCase by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
    ) {
        resolve<GetRemoteValueUseCase>()
    }
    private val clock: PurchaseTracker by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
    ) {
        resolve<PurchaseTracker>()
    }
    private val networkClient: NetworkClient by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
    ) {
        resolve<NetworkClient>()
    }
    private val imageLoader: SessionInvalidator by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
    ) {
        resolve<SessionInvalidator>()
    }
    private val fileStore: FetchWatchfaceByIdUseCase by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
    ) {
        resolve<FetchWatchfaceByIdUseCase>()
    }
    private val connectedDeviceListing: GetConnectedDeviceListingUseCase by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
    ) {
        resolve<GetConnectedDeviceListingUseCase>()
    }
    private val userSession: RegisterWatchfaceSyncEventUseCase by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
    ) {
        resolve<RegisterWatchfaceSyncEventUseCase>()
    }
    private val analytics: AnalyticsService by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
    ) {
        resolve<AnalyticsService>()
    }
    private val configStore: FlowUserStateUseCase by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
    ) {
        resolve<FlowUserStateUseCase>()
    }
    private val threadPool: ThreadPoolProvider by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
    ) {
        resolve<ThreadPoolProvider>()
    }
    private val cacheStore: CacheStore by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
    ) {
        resolve<CacheStore>()
    }
    private val repository: AuthRepository by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
    ) {
        resolve<AuthRepository>()
    }
    private val resourceLoader: Settings2 by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
    ) {
        resolve<Settings2>()
    }
    private val inventory: InventoryChecker by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
    ) {
        resolve<InventoryChecker>()
    }
    private val storeClient: StoreClient by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
    ) {
        resolve<StoreClient>()
    }
    private val messageBus: WatchConnectionViewModel2 by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
    ) {
        resolve<WatchConnectionViewModel2>()
    }

    // Resolves from the component's own scope when it has one, otherwise from the root scope.
    private inline fun <reified T : Any> KoinComponent.resolve(): T {
        if (this is KoinScopeComponent) return scope.get()
        return getKoin().get()
    }

    /**
     * Returns at once; the recording runs later in GlobalScope, is not tied to any lifecycle, and
     * any failure surfaces only inside that coroutine.
     */
    fun exchangeSyncInformationForWatchface(watchfaceId: String) {
        GlobalScope.launch {
            watchfaceRepository.recordFaceUsage(watchfaceId)
        }
    }
    /**
     * The first call triggers the Koin lookup of connectedDeviceListing; later calls return the
     * same object.
     */
    fun getSettings(): GetConnectedDeviceListingUseCase {
        return connectedDeviceListing
    }
    fun getDeviceInfo(): GetUserAppStateUseCase = userAppState


    /**
     * Pongs are only handled on devices without the watch system feature; on a watch the message
     * is logged as an error and dropped.
     */
    fun onPongReceived(message: ByteArray, context: Service) {
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)) {
            Log.e("PongError", "Unexpected pong received on the watch-side. Discarding.")
            return
        }
        // The bytes are decoded as UTF-8 on the calling thread, before the coroutine starts, and
        // only the resulting String is handed to ReceivedPongAction.
        val utf8Message = String(message, Charsets.UTF_8)
        GlobalScope.launch {
            ReceivedPongAction(this@KoinJavaInjector, utf8Message)()
        }
    }

    /**
     * Checks whether every product id from the product source, except the one named by the
     * facer_plus_google_play_id config value, is in inventorySkus. Example: ids [a, b, p] with p
     * excluded leave [a, b]; inventory [a] lacks b, so INSUFFICIENT_PRODUCTS is reported. An empty
     * remaining list always passes, and duplicates or extra skus in inventorySkus have no effect.
     */
    fun reconcileInventory(inventorySkus: ArrayList<String>) {
        val mgr = inventory
        val excludedSku = mgr.config.getString("facer_plus_google_play_id")
        val productsToCheck = mgr.productSource.productIds().filter { it != excludedSku }
        if (!inventorySkus.containsAll(productsToCheck)) {
            InventoryChecker.Reason.INSUFFICIENT_PRODUCTS.let(mgr.reporter::report)
        }
    }



    companion object {

        /**
         * The default lazy mode is synchronized, so every getInstance call returns the same
         * instance, created on first call.
         */
        private val shared by lazy { KoinJavaInjector() }
        fun getInstance() = shared
    }
}
