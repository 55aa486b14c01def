/*
 * Runs a chain of three suspendable state machines for a WatchfaceDetailActivity. The outer one
 * hands ObserveViewCommandsCoroutine to repeatOnLifecycle with STARTED. That coroutine collects
 * the view model's command flow. Each command is handled by a HandleCommandCoroutine copy whose
 * create call stores the command in captured. The commands can start a device sync, queue a remote
 * sync through RemoteSyncService, show or load a rewarded ad, launch a purchase, or show an error
 * and finish the activity. Sync requests share the SyncCallbacks lock and its activeSync slot, so
 * a StartSync is rejected while that slot is held.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import com.ralvevan.facerrel.sync.RemoteSyncService
import com.ralvevan.facerrel.sync.garmin.GarminSyncException
import com.ralvevan.facerrel.sync.local.rx.WatchfaceSyncFactory
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import java.util.Objects
import java.util.concurrent.TimeUnit

/**
 * Outer coroutine. invokeSuspend has only two legal entry states, so it starts the lifecycle-bound
 * collection once and then only waits for it to end.
 */
class ActivityObserverCoroutine(
    private val activity: WatchfaceDetailActivity,
    completion: Continuation2<*>?
) : CoroutineLambda(2, completion), (Any?, Any?) -> Any? {

    /**
     * Resume point: 0 before the first run and 1 after repeatOnLifecycle has been called. Resuming
     * with any other value throws IllegalStateException.
     */
    private var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation2<*>?): Continuation2<Unit> {
        // Every invoke goes through here, so each run uses a new instance bound to the same
        // activity and starts with label 0.
        return ActivityObserverCoroutine(activity, completion) as Continuation2<Unit>
    }

    override operator fun invoke(scope: Any?, completion: Any?): Any? {
        // The scope argument is ignored. The new instance runs at once with Unit as its incoming
        // result.
        return (create(scope, completion as Continuation2<*>) as ActivityObserverCoroutine)
            .invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspendedState = SuspendMarker.COROUTINE_SUSPENDED
        val value: Any? = if (label != 0) {
            if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            // On resume, a failed Result from repeatOnLifecycle is rethrown here rather than
            // turned into Unit.
            ResultKt.throwOnFailure(result)
            result
        } else {
            ResultKt.throwOnFailure(result)
            val lifecycle = activity.lifecycle
            val state = LifecycleBase.State.STARTED
            val observe = ObserveViewCommandsCoroutine(activity, null)

            // label is set before the call. If repeatOnLifecycle suspends and later resumes this
            // continuation, the next invokeSuspend then takes the label 1 branch instead of
            // starting a second collection.
            label = 1
            val rt = LifecycleRepeat.repeatOnLifecycle(lifecycle, state, observe, this)
            rt
        }

        // Only the suspension marker is passed up, so the caller suspends. Any completed value
        // becomes Unit.
        return if (value === suspendedState) suspendedState else Unit
    }

    // Collects the view model's commands while the activity is at least started.
    private class ObserveViewCommandsCoroutine(
        private val activity: WatchfaceDetailActivity, completion:
        Continuation2<*>?
    ) : CoroutineLambda(2, completion), (Any?, Any?) -> Any? {

        private var label = 0

        @Suppress("UNCHECKED_CAST")
        override fun create(value: Any?, completion: Continuation2<*>?): Continuation2<Unit> {
            return ObserveViewCommandsCoroutine(activity, completion) as Continuation2<Unit>
        }

        override operator fun invoke(scope: Any?, completion: Any?): Any? {
            return (create(scope, completion as Continuation2<*>) as ObserveViewCommandsCoroutine)
                .invokeSuspend(Unit)
        }

        override fun invokeSuspend(result: Any?): Any? {
            val value: Any?
            val suspendedState = SuspendMarker.COROUTINE_SUSPENDED
            value = if (label != 0) {
                if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                ResultKt.throwOnFailure(result)
                result
            } else {
                ResultKt.throwOnFailure(result)
                // The flow is read from commands when collection begins. Because invoke creates a
                // new instance on each call, every invoke of this block reads commands again.
                val flow = activity.viewModel.commands.value as CommandFlow
                // This instance is only a template: invoking it creates a copy that holds the
                // command in captured.
                val handleCommand = HandleCommandCoroutine(activity, null)

                label = 1
                val rt = Flows.collect(flow, handleCommand, this)
                rt
            }

            return if (value === suspendedState) suspendedState else Unit
        }
    }

    // Handles a single command emitted by the detail view model.
    private class HandleCommandCoroutine(
        private val activity: WatchfaceDetailActivity,
        completion: Continuation2<*>?
    ) : CoroutineLambda(2, completion), (Any?, Any?) -> Any? {

        /**
         * The command this instance handles. It is set only in create and cast to ViewCommand when
         * invokeSuspend runs.
         */
        private var captured: Any? = null

        @Suppress("UNCHECKED_CAST")
        override fun create(value: Any?, completion: Continuation2<*>?): Continuation2<Unit> {
            val coroutine = HandleCommandCoroutine(activity, completion)
            coroutine.captured = value
            return coroutine as Continuation2<Unit>
        }

        override operator fun invoke(command: Any?, completion: Any?): Any? {
            return (create(command, completion as Continuation2<*>) as HandleCommandCoroutine)
                .invokeSuspend(Unit)
        }

        /**
         * Never suspends, because every branch ends in return Unit. A command that matches no
         * branch is ignored.
         */
        override fun invokeSuspend(result: Any?): Any? {
            ResultKt.throwOnFailure(result)
            val captured = captured as ViewCommand

            if (captured is ViewCommand.StartSync) {
                val requestedPlatform: DevicePlatform = captured.platform
                val watchface: Watchface = captured.watchface

                // Reads the platform of the device in the current device state, which may differ
                // from requestedPlatform. Only this current platform decides whether the Wear
                // connection is refreshed.
                val currentPlatform = activity.viewModel.deviceManager.state.snapshot().device.platform

                if (currentPlatform == DevicePlatform.WEAR || currentPlatform == DevicePlatform.WEAR_WFF) {
                    (activity.connectionViewModelLazy.value as WatchConnectionViewModel).refresh()
                }

                val currentUser = activity.viewModel.userSession.current()
                val currentUserId = currentUser?.userId
                // isOwner is false when no user is signed in or the user has no id. For example,
                // creator id 42 and current user 42 give true, while creator 42 and user 7 give
                // false.
                val isOwner = if (currentUserId != null) watchface.creator.id == currentUserId else false
                val syncManager = (activity.syncCallbacksLazy.value as SyncCallbacks)
                val action = WatchfaceMapper.toSyncable(watchface)
                val syncRequest = SyncRequest(action, requestedPlatform, isOwner)
                val onSyncStart = ActivityWatchfaceCallback(4, activity, watchface)

                val onSyncComplete = CallbackDispatcher2(activity, 11)
                val onSyncFailed = DispatchFunction(activity, 11)
                // Claims the single activeSync slot under the shared lock. The check and the
                // assignment happen in one critical section, so two StartSync commands cannot both
                // find the slot empty.
                val sharedStateLock = syncManager.lock
                var isSyncAllowed: Boolean
                synchronized(sharedStateLock) {
                    isSyncAllowed = true

                    if (syncManager.activeSync == null) {
                        syncManager.activeSync = SyncCallbacks.ActiveSync(action.id, requestedPlatform)
                    } else {
                        isSyncAllowed = false
                    }
                }

                // A rejected request reports the error through onSyncFailed and returns before any
                // factory, listener or session is created.
                if (!isSyncAllowed) {
                    onSyncFailed.invoke(IllegalStateException("Watchface sync already in progress."))
                    return Unit
                }

                // Configures a user-initiated transfer with the cache disabled, retry on failure
                // and install verification enabled, and a timeout of 3 seconds.
                val factory = WatchfaceSyncFactory(activity, action)
                factory.useCache = false
                factory.fromUser = true
                factory.isOwner = isOwner
                val disconnectionSpec = factory.options
                disconnectionSpec.retryOnFailure = true
                disconnectionSpec.verifyInstall = true
                factory.timeoutUnit = TimeUnit.SECONDS
                factory.timeout = 3L

                // Each supported platform sets its SyncPlatform and, for some, a listener. GARMIN
                // without its feature flag, and any platform not listed, report a failure through
                // reportFailure and return before the transfer starts.
                when (requestedPlatform) {
                    DevicePlatform.WEAR -> {
                        factory.platform = WatchfaceSyncFactory.SyncPlatform.ANDROID_WEAR
                        factory.transferListener = null
                    }

                    // WEAR_WFF only sets the platform. Unlike WEAR, it leaves transferListener as
                    // the factory has it.
                    DevicePlatform.WEAR_WFF -> {
                        factory.platform = WatchfaceSyncFactory.SyncPlatform.ANDROID_WFF
                    }

                    // AOSP uses a completion listener built from the sync manager, the request and
                    // onSyncComplete.
                    DevicePlatform.AOSP -> {
                        val listener =
                            SyncCompleteListener(syncManager, syncRequest, onSyncComplete)

                        factory.platform = WatchfaceSyncFactory.SyncPlatform.AOSP
                        factory.onSyncComplete = listener
                    }

                    DevicePlatform.RTOS_VEE -> {
                        val callback = CompositeCallback(5)

                        factory.platform = WatchfaceSyncFactory.SyncPlatform.RTOS_MICROEJ_VEE
                        factory.onSyncComplete = callback
                    }

                    // Garmin sync depends on the GarminEnabled toggle. When the toggle is off, the
                    // request fails with NOT_AVAILABLE_FOR_WATCH.
                    DevicePlatform.GARMIN -> {
                        val garminEnabled = syncManager.featureFlags.isEnabled(FeatureToggle.GarminEnabled)

                        if (garminEnabled) {
                            factory.platform = WatchfaceSyncFactory.SyncPlatform.GARMIN
                        } else {
                            val error = GarminSyncError.NOT_AVAILABLE_FOR_WATCH
                            syncManager.reportFailure(syncRequest, GarminSyncException(error), onSyncFailed)
                            return Unit
                        }
                    }

                    DevicePlatform.TIZEN -> {
                        val listener = SyncTransferListener(
                            syncManager,
                            syncRequest,
                            onSyncComplete,
                            onSyncFailed
                        )

                        factory.platform = WatchfaceSyncFactory.SyncPlatform.TIZEN
                        factory.transferListener = listener
                    }

                    else -> {
                        // Embeds the requested platform in the failure message, so the reported
                        // error names the platform that was rejected.
                        val textWriter =
                            "Sync execution requested for unsupported platform: " + requestedPlatform

                        syncManager.reportFailure(syncRequest, IllegalStateException(textWriter), onSyncFailed)
                        return Unit
                    }
                }

                // Reached only after a platform has been chosen, so requests rejected above never
                // call prepare.
                SyncPreparation.prepare(activity)

                val sessionHolder = SessionHolder(0)
                // The session is attached only when activeSync still has this watchface id and
                // platform. If the slot now describes another sync, or is empty, the transfer
                // still starts but is not attached.
                synchronized(syncManager.lock) {
                    val activeSync = syncManager.activeSync
                    if (activeSync != null) {
                        // Only attach the session to the sync that belongs to this request.
                        if (!(activeSync.watchfaceId == action.id && activeSync.platform == requestedPlatform)) {
                            return@synchronized
                        }

                        activeSync.session = sessionHolder
                    }
                }
                val successListener =
                    ListenerFunction2(onSyncStart, 17)
                val failureListener =
                    SyncFailureListener(syncManager, syncRequest, onSyncComplete)
                val completeListener =
                    EventCursorMapper(syncManager, syncRequest, onSyncFailed)

                // Starts the transfer with the configured factory and the three listeners built
                // just above.
                sessionHolder.start(factory, successListener, failureListener, completeListener)
            } else if (captured is ViewCommand.SyncRequested) {
                val watchface: Watchface =
                    captured.watchface

                // Unlike StartSync, this branch does not touch the device. It records the
                // watchface for a remote sync and asks the service to process it.
                val store = SyncStore.getInstance()
                val item = WatchfaceMapper.toSyncable(watchface)
                // Locks the store so that the pending id and the item are added together.
                synchronized(store) {
                    store.pendingIds.add(item.id)
                    store.add(item)
                }
                RecentSyncs.getInstance().record(activity, watchface.id)

                // Sends two separate intents to RemoteSyncService, one for each ExtraCMD command,
                // each started through safeStartService.
                val parseIntent = Intent(activity, RemoteSyncService::class.java)
                parseIntent.putExtra("ExtraCMD", "CmdSyncParseMyWatchfaces")
                KotlinUtil.safeStartService(activity, parseIntent)

                val walletIntent = Intent(activity, RemoteSyncService::class.java)
                walletIntent.putExtra("ExtraCMD", "CmdSyncParseTransactions")
                KotlinUtil.safeStartService(activity, walletIntent)

                // The command is cleared only after both service starts have been attempted.
                activity.viewModel.clearCommand()
            } else if (captured is ViewCommand.ShowRewarded) {
                val onAdShown = AdShownFunction(activity.viewModel)
                val onAdDismissed = AdDismissedFunction(activity.viewModel)

                // Does nothing while an ad is already showing. With no loaded ad, it preloads one
                // for the SYNC_TAP_FALLBACK reason and, if a watchface is open, stops syncing and
                // launches RewardedUnavailableCoroutine.
                if (!RewardedAdManager.isShowing) {
                    val ad = RewardedAdManager.getLoadedAd()
                    if (ad == null) {
                        val applicationContext = activity.applicationContext

                        RewardedAdManager.preload(
                            applicationContext,
                            RewardedAdManager.RewardedReason.SYNC_TAP_FALLBACK
                        )

                        val viewModel = activity.viewModel
                        val watchface = viewModel.currentWatchface
                        if (watchface != null) {
                            viewModel.syncing = false

                            val unavailableCoroutine =
                                RewardedUnavailableCoroutine(null, watchface, viewModel)

                            AppUtilities.launchCoroutineDefault(
                                viewModel.scope,
                                null, null, unavailableCoroutine, 3
                            )
                        }
                    } else {
                        // Resets the ad manager before show: it installs the two callbacks, clears
                        // the reward and dismiss flags, sets isShowing, and drops the loaded ad
                        // and its timestamp so the ad is no longer held as loaded.
                        RewardedAdManager.onAdShown = onAdShown
                        RewardedAdManager.onAdDismissed = onAdDismissed
                        RewardedAdManager.rewardEarned = false
                        RewardedAdManager.dismissHandled = false
                        RewardedAdManager.isShowing = true
                        RewardedAdManager.loadedAd = null
                        RewardedAdManager.loadedAt = null

                        ad.show(activity, RewardListener())
                    }
                }
            } else if (captured is ViewCommand.PurchaseRequested) {
                val sku: String = captured.sku

                val purchaseCoroutine =
                    PurchaseCoroutine(activity, sku, null)

                // The purchase runs in the activity's lifecycle scope. The rewarded-ad coroutines
                // run in the view model's scope instead.
                AppUtilities.launchCoroutineDefault(
                    LifecycleScopes.scopeOf(activity),
                    null, null, purchaseCoroutine, 3
                )

                activity.viewModel.clearCommand()
            } else if (captured is ViewCommand.ShowError) {
                val message: String = captured.message

                // Duration 1 is Toast.LENGTH_LONG.
                Toast
                    .makeText(activity, message, 1)
                    .show()

                activity.viewModel.clearCommand()
                // The detail screen is closed only after the command has been cleared.
                activity.finish()
            } else if (captured is ViewCommand.ShowFallback) {
                val context: Context = activity
                val reason = RewardedAdManager.RewardedReason.SYNC_TAP_FALLBACK
                val onPrepared = AdPreparedCallback(context, 12)

                // Expiry is checked before the loaded ad is read, so the READY decision sees the
                // result of that check.
                RewardedAdManager.checkExpiry()

                if (RewardedAdManager.getLoadedAd() != null) {
                    onPrepared.invoke(RewardedAdManager.LoadResult.READY)
                } else {
                    // For example, a failure at 100000 ms checked at 110000 ms gives a gap of
                    // 10000, which is under 15000, so FAILED is reported at once. Checked at
                    // 116000 ms, the gap is 16000, so the callback is queued and a load may start.
                    // With no recorded failure, the callback is always queued.
                    val l = RewardedAdManager.lastFailureAt
                    // A load that failed less than 15 seconds ago is not retried yet.
                    if (l == null || System.currentTimeMillis() - l >= 15000L) {
                        // The callback is queued in every non-failed path. If a load is already
                        // running, no second load is started.
                        RewardedAdManager.pendingCallbacks.add(onPrepared)

                        if (RewardedAdManager.isLoading) {
                            Objects.toString(reason)
                        } else {
                            val applicationContext = context.applicationContext

                            // isLoading is set before load, so a ShowFallback that arrives during
                            // the load only queues its callback.
                            RewardedAdManager.isLoading = true
                            Objects.toString(reason)

                            val adRequest = AdRequest.Builder().build()

                            // Loads with the application context rather than the activity, using
                            // the manager's adUnitId and a default AdRequest.
                            RewardedInterstitialAd.load(
                                applicationContext,
                                RewardedAdManager.adUnitId,
                                adRequest,
                                RewardedLoadHandler(applicationContext)
                            )
                        }
                    } else {
                        onPrepared.invoke(RewardedAdManager.LoadResult.FAILED)
                    }
                }
            }

            return Unit
        }
    }

    /**
     * Wraps onRewardedAdShown as a no-argument function. Invoking it posts RewardedShown to the
     * view model's event channel.
     */
    private class AdShownFunction(
        private val viewModel: WatchfaceDetailViewModel
    ) : BoundFunctionReference(
        0, 0, WatchfaceDetailViewModel::class.java, viewModel,
        "onRewardedAdShown", "onRewardedAdShown()V"
    ), () -> Unit {

        override fun invoke() {
            viewModel.eventChannel.post(DetailEvent.Ad.RewardedShown)
        }
    }

    private class AdDismissedFunction(
        private val viewModel: WatchfaceDetailViewModel
    ) : BoundFunctionReference(
        1, 0, WatchfaceDetailViewModel::class.java, viewModel,
        "onRewardedAdDismissed", "onRewardedAdDismissed(Z)V"
    ), (Boolean) -> Unit {

        /**
         * With a current watchface, stops syncing and launches RewardedDismissCoroutine with the
         * reward flag. Without one, the dismissal is ignored.
         */
        override fun invoke(rewarded: Boolean) {
            val watchface = viewModel.currentWatchface

            if (watchface != null) {
                viewModel.syncing = false

                val resetProgressCoroutine = RewardedDismissCoroutine(viewModel, rewarded, watchface, null)

                AppUtilities.launchCoroutineDefault(
                    viewModel.scope,
                    null, null, resetProgressCoroutine, 3
                )
            }
        }
    }
}
