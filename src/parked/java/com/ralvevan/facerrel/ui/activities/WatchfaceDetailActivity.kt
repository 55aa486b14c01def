package com.ralvevan.facerrel.ui.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.renderer.WatchfaceRenderer
import com.ralvevan.facerrel.ui.activities.looks.LooksDetailActivity
import kotlin.coroutines.coroutineContext
import unnamed.ActivityResultHandler
import unnamed.ActivityStandaloneComposeBinding
import unnamed.Alignments
import unnamed.AuthenticationMode
import unnamed.BoxLayout
import unnamed.BoxScopeImpl
import unnamed.ComposableBlock
import unnamed.ComposeResources
import unnamed.ComposeViewBinder
import unnamed.ConfigRepository
import unnamed.CoroutineLauncher
import unnamed.CreationHandoff
import unnamed.DetailActionHandler
import unnamed.DetailEvent
import unnamed.DetailLaunchJob
import unnamed.DetailOverlays
import unnamed.DetailScreenContent
import unnamed.EffectDisposer
import unnamed.Effects
import unnamed.EventTracker
import unnamed.FlowOps
import unnamed.FlowStates
import unnamed.FocusChangeListener
import unnamed.FollowAuthorJob
import unnamed.FrameCallback
import unnamed.FrameClocks
import unnamed.HandoffFlow
import unnamed.HandoffRestart
import unnamed.HandoffSkippedRestart
import unnamed.InsetModifiers
import unnamed.InsetsAppearance
import unnamed.IntValueState
import unnamed.LifecycleScopes
import unnamed.ModifierMaterializer
import unnamed.MutableValueState
import unnamed.NodeUpdater
import unnamed.OperationResult
import unnamed.OriginInitializer
import unnamed.PromptCloseAction
import unnamed.PromptConfirmAction
import unnamed.PromptDismissAction
import unnamed.PromptEmptyRestart
import unnamed.PromptHiddenRestart
import unnamed.PromptInactiveRestart
import unnamed.PromptRestart
import unnamed.PurchaseCanceledJob
import unnamed.PurchaseErrorEvent
import unnamed.PurchaseFailedJob
import unnamed.PurchaseRepository
import unnamed.PurchaseResult
import unnamed.PurchaseResultCallback
import unnamed.ResultLauncherImpl
import unnamed.SaveableState
import unnamed.ScopeAccess
import unnamed.ScreenRestart
import unnamed.ServiceLocator
import unnamed.SessionCloseJob
import unnamed.SizeModifiers
import unnamed.StartForResultContract
import unnamed.StateFactories
import unnamed.StateFactory
import unnamed.SubscriptionStatus
import unnamed.TaskScope
import unnamed.UiComposer
import unnamed.UiModifier
import unnamed.UiNode
import unnamed.UnfollowAuthorJob
import unnamed.ValidateReceiptJob
import unnamed.ViewModelResolver
import unnamed.VisibleWatchfaceTracker
import unnamed.WatchConnectionManager
import unnamed.WatchPlatform
import unnamed.WatchfaceDetailCallbacks
import unnamed.WatchfaceDetailView
import unnamed.WatchfaceDetailViewModel
import unnamed.WatchfaceIdInitializer
import unnamed.WatchfaceRepository
import unnamed.WindowDecor
import unnamed.WindowFocusObserver

class WatchfaceDetailActivity : AppCompatActivity(), WatchfaceDetailCallbacks, PurchaseResultCallback {

    companion object {
        @JvmStatic
        fun createIntent(context: Context, watchfaceId: String, origin: String): Intent {
            return Intent(context, WatchfaceDetailActivity::class.java).apply {
                putExtra("WatchfaceID", watchfaceId)
                putExtra("AnalyticsOriginExtra", origin)
            }
        }
    }

    private lateinit var binding: ActivityStandaloneComposeBinding

    private val subscriptionStatus: SubscriptionStatus by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ScopeAccess.scopeOf(this).get(SubscriptionStatus::class, null, null) as SubscriptionStatus
    }
    /**
     * Read both by the handoff's saved-state keys and by the detail content, so a new value resets
     * the handled flag and is passed to the view in the same pass.
     */
    private val reloadTrigger = IntValueState(0)
    private val resultLauncher =
        registerForActivityResult(StartForResultContract(), ActivityResultHandler(this, 12)) as ResultLauncherImpl
    /**
     * Unsynchronized, so concurrent first access could resolve it twice; the other dependencies
     * use SYNCHRONIZED.
     */
    val viewModel: WatchfaceDetailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelResolver.resolve(
            WatchfaceDetailViewModel::class,
            viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            ScopeAccess.scopeOf(this),
            null
        ) as WatchfaceDetailViewModel
    }
    private val watchfaceRepository: WatchfaceRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ScopeAccess.scopeOf(this).get(WatchfaceRepository::class, null, null) as WatchfaceRepository
    }
    private val purchaseRepository: PurchaseRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ScopeAccess.scopeOf(this).get(PurchaseRepository::class, null, null) as PurchaseRepository
    }
    private val configRepository: ConfigRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ScopeAccess.scopeOf(this).get(ConfigRepository::class, null, null) as ConfigRepository
    }
    private val connectionManager: WatchConnectionManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ScopeAccess.scopeOf(this).get(WatchConnectionManager::class, null, null) as WatchConnectionManager
    }
    val watchfaceId: String by lazy(WatchfaceIdInitializer(this, 1) as () -> String)
    private val analyticsOrigin: String by lazy(OriginInitializer(this, 0) as () -> String)

    override fun searchFeature(featureName: String) {
        this.openSearch(featureName, "feature")
    }

    override fun searchTag(tagName: String) {
        this.openSearch(tagName, "tag")
    }

    override fun followAuthor(authorId: String) {
        val detailViewModel = this.viewModel
        CoroutineLauncher.launch(detailViewModel.scope, null, null, FollowAuthorJob(detailViewModel, authorId, null), 3)
    }

    override fun openRelatedWatchface(watchfaceId: String) {
        val intent = createIntent(this, watchfaceId, "Related Faces")
        // Navigation origin and mode extras are carried over only when this screen received them.
        val clickOrigin = getIntent().getStringExtra("BottomNavBarclickOrigin")
        if (clickOrigin != null) {
            intent.putExtra("BottomNavBarclickOrigin", clickOrigin)
        }
        val modeExtra = getIntent().getStringExtra("MyWatchfacesModeExtra")
        if (modeExtra != null) {
            intent.putExtra("MyWatchfacesModeExtra", modeExtra)
        }
        startActivity(intent)
    }

    override fun openUserProfile(userId: String) {
        val clickOrigin = getIntent().getStringExtra("BottomNavBarclickOrigin")
        startActivity(
            Intent(this, UserProfileActivity::class.java).apply {
                putExtra("ParseUserMetaIDExtra", userId)
                // The origin is passed even when null, unlike the related-watchface path.
                putExtra("BottomNavBarclickOrigin", clickOrigin)
            }
        )
    }

    override fun unfollowAuthor(authorId: String) {
        val detailViewModel = this.viewModel
        CoroutineLauncher.launch(detailViewModel.scope, null, null, UnfollowAuthorJob(detailViewModel, authorId, null), 3)
    }

    override fun reportWatchface(watchfaceId: String, userEmail: String?) {
        val url = "https://help.watchapp.example/hc/en-us/requests/new" +
            "?ticket_form_id=1900003453484" +
            "&tf_subject=Reporting content" +
            "&tf_1260828458769=https://www.watchapp.example/watchface/$watchfaceId" +
            "&tf_anonymous_requester_email=${if (userEmail != null) Uri.encode(userEmail) else ""}"
        startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
    }

    override fun openLook(lookId: String) {
        val intent = Intent(this, LooksDetailActivity::class.java)
        intent.putExtra("lookIdExtra", lookId)
        startActivity(intent)
    }

    override fun openRegistration() {
        val mode = AuthenticationMode.REGISTER
        val intent = Intent(this, AuthenticationActivity::class.java)
        // Sent as an ordinal, so reordering AuthenticationMode changes what the receiver reads.
        intent.putExtra("authenticationModeExtra", mode.ordinal)
        startActivity(intent)
    }

    override fun onPurchaseResult(sku: String?, purchaseResult: PurchaseResult) {
        when (purchaseResult.status) {
            PurchaseResult.Status.CANCELED -> {
                val detailViewModel = this.viewModel
                CoroutineLauncher.launch(detailViewModel.scope, null, null, PurchaseCanceledJob(null, detailViewModel), 3)
            }
            PurchaseResult.Status.ERROR -> {
                val detailViewModel = this.viewModel
                // A null sku is recorded as an empty string so the error is still logged.
                val productSku = sku ?: ""
                val errorCode = purchaseResult.errorCode
                detailViewModel.purchaseErrorLog.record(PurchaseErrorEvent(productSku, errorCode))
                detailViewModel.dispatch(DetailEvent.PurchaseFailed(errorCode))
                CoroutineLauncher.launch(detailViewModel.scope, null, null, PurchaseFailedJob(null, detailViewModel), 3)
            }
            PurchaseResult.Status.OK -> {
                val receipt = purchaseResult.receipt
                // A successful result without a receipt does nothing.
                if (receipt != null) {
                    val detailViewModel = this.viewModel
                    CoroutineLauncher.launch(detailViewModel.scope, null, null, ValidateReceiptJob(detailViewModel, receipt, null), 3)
                }
            }
        }
    }

    override fun openAiCreation() {
        startActivity(AiCreationActivity.createIntent(this))
    }

    private fun openSearch(query: String, queryType: String) {
        val intent = Intent(this, SearchResultsListActivity::class.java)
        intent.action = "android.intent.action.SEARCH"
        intent.putExtra("query", query)
        intent.putExtra(".queryType", queryType)
        intent.putExtra("BottomNavBarclickOrigin", getIntent().getStringExtra("BottomNavBarclickOrigin"))
        startActivity(intent)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated reflectively through its generated static inflate(LayoutInflater).
        val inflated = ActivityStandaloneComposeBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater)
        this.binding = inflated as ActivityStandaloneComposeBinding
        this.setContentView(this.binding.root)
        // Drawing edge to edge with a transparent status bar is why the prompt below adds system
        // bar padding.
        WindowDecor.setDecorFitsSystemWindows(this.getWindow(), false)
        this.getWindow().setStatusBarColor(0)
        val window = this.getWindow()
        this.getWindow().getDecorView()
        val sdk = Build.VERSION.SDK_INT
        // Picks the insets implementation for the running API level; light status bars means dark
        // status icons over the transparent bar.
        val appearance = if (sdk >= 35) InsetsAppearance.Api35Impl(window) else if (sdk >= 30) InsetsAppearance.Api30Impl(window) else InsetsAppearance.BaseImpl(window)
        appearance.setLightStatusBars(true)
        VisibleWatchfaceTracker.onDetailOpened(this, this.watchfaceId)
        val composeView = this.binding.standaloneComposeView
        ComposeViewBinder.setContent(composeView, this, ComposableBlock(-1791646164, DetailScreenContent(this), true))
        CoroutineLauncher.launch(LifecycleScopes.of(this), null, null, DetailLaunchJob(this, null), 3)
    }

    public override fun onStart() {
        super.onStart()
        EventTracker.track(this, EventTracker.Event.DETAIL_APPEAR)
    }

    public override fun onStop() {
        super.onStop()
        // A configuration change recreates the activity at once, so the watch session is kept
        // open; only a real stop hands it over for closing.
        if (this.isChangingConfigurations()) {
            return
        }
        val manager = this.connectionManager
        // Take over the active Garmin session, if any, so it can be closed outside the lock.
        val garminSession = synchronized(manager.lock) {
            val current = manager.session
            if (current != null && current.platform == WatchPlatform.GARMIN) {
                manager.session = null
                current
            } else {
                null
            }
        }
        if (garminSession != null) {
            val handle = garminSession.handle
            if (handle != null) {
                handle.dispose()
            }
            CoroutineLauncher.launch(manager.scope, null, null, SessionCloseJob(manager, garminSession, null), 3)
        }
    }

    fun openDataSourceSettings() {
        // Without a data source config tag nothing is opened.
        val tag = this.viewModel.findDataSourceConfigTag() ?: return
        val navIntent = Intent(this, RiiiverWebViewActivity::class.java)
        navIntent.putExtra("DataSourceConfigTag", tag)
        navIntent.putExtra("NavigateToSettings", true)
        this.startActivity(navIntent)
    }

    fun ConsumeCreationHandoff(composer: UiComposer, changed: Int) {
        val c = composer.startRestartGroup(464253261)
        // The group is skipped only while the composer is skipping and the flags report no change
        // to the activity.
        if (((changed or (if (c.changedInstance(this)) 4 else 2)) and 3) == 2 && c.isSkipping()) {
            c.skipToGroupEnd()
        } else {
            val reloadKey = reloadTrigger.intValue
            val jobId = getIntent().getStringExtra("AiCreation.Job")
            val userId = getIntent().getStringExtra("AiCreation.User")
            val environment = getIntent().getStringExtra("AiCreation.Environment")
            val extras = listOf(jobId, userId, environment)
            // The AI creation extras are only honoured when they are all present or all absent.
            if (!(extras.all { it == null } || extras.all { it != null })) {
                // With a partial set of extras no effect is launched; the restart block recomposes
                // this group later with the same rule.
                c.endRestartGroup()?.updateBlock = HandoffSkippedRestart(changed, 3, this)
                return
            }
            val lifecycleState = FlowStates.collectAsState(lifecycle.currentStateFlow, null, c, 0, 7)
            c.startReplaceGroup(923644017)
            var rememberedFlow = c.rememberedValue()
            if (rememberedFlow === UiComposer.Empty) {
                rememberedFlow = viewModel.handoffs.value
                c.updateRememberedValue(rememberedFlow)
            }
            val handoffFlow = rememberedFlow as HandoffFlow<CreationHandoff>
            c.endGroup(false)
            // `rememberSaveable` keeps the handled flag across recreation, so a handoff is not
            // consumed twice. Including `reloadKey` means a new `reloadTrigger` value resets it to
            // a fresh state, allowing another handoff.
            val saveKeys = arrayOf<Any?>(jobId, userId, environment, reloadKey)
            c.startReplaceGroup(923648254)
            var stateFactory = c.rememberedValue()
            if (stateFactory === UiComposer.Empty) {
                stateFactory = StateFactory(5)
                c.updateRememberedValue(stateFactory)
            }
            c.endGroup(false)
            val handled = SaveableState.rememberSaveable(saveKeys, stateFactory as () -> Any?, c, 48) as MutableValueState<Boolean>
            val effectKeys = arrayOf<Any?>(lifecycleState.value as Lifecycle.State, handled.value, jobId, userId, environment)
            c.startReplaceGroup(923652573)
            val invalid = c.changed(handled) or c.changed(lifecycleState) or c.changedInstance(handoffFlow) or
                c.changedInstance(this) or c.changed(jobId) or c.changed(userId) or c.changed(environment)
            var effect = c.rememberedValue()
            if (invalid || effect === UiComposer.Empty) {
                val handoffEffect: suspend TaskScope.() -> Unit = handoffEffect@{
                    // The effect is keyed on lifecycle state and `handled`, so it reruns on each
                    // change and simply returns until the screen is resumed and nothing has been
                    // handled yet.
                    if (handled.value || !(lifecycleState.value as Lifecycle.State).isAtLeast(Lifecycle.State.RESUMED)) {
                        return@handoffEffect
                    }
                    // Waits for the first handoff for this watchface. With job extras present, the
                    // job id, user and environment must all match too; without them any handoff
                    // for this watchface matches. A null candidate never matches.
                    val handoff = FlowOps.firstMatching(handoffFlow) { candidate: CreationHandoff? ->
                        if (candidate != null) {
                            val job = candidate.job
                            if (job.watchfaceId == watchfaceId) {
                                if (jobId != null) {
                                    job.jobId == jobId && candidate.user == userId && candidate.environment == environment
                                } else {
                                    true
                                }
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                    } as CreationHandoff? ?: return@handoffEffect
                    // Let a frame pass, then check the screen is still resumed and the handoff still current.
                    FrameClocks.of(coroutineContext).awaitFrame(FrameCallback(20))
                    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        return@handoffEffect
                    }
                    if (FlowOps.firstValue(handoffFlow) == handoff) {
                        // `handled` becomes true only on Success, so a failed consume leaves it
                        // false and a later launch can try again.
                        handled.value = viewModel.consumeHandoff(handoff) is OperationResult.Success
                    }
                }
                effect = handoffEffect
                c.updateRememberedValue(effect)
            }
            c.endGroup(false)
            Effects.launchedEffect(effectKeys, effect as suspend TaskScope.() -> Unit, c)
        }
        c.endRestartGroup()?.updateBlock = HandoffRestart(this, changed)
    }

    fun CreationHandoffPrompt(modifier: UiModifier, composer: UiComposer, changed: Int) {
        val c = composer.startRestartGroup(-428689147)
        var dirty = if ((changed and 6) == 0) (if (c.changed(modifier)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (c.changedInstance(this)) 32 else 16)
        }
        // Slot 1 (bits 1-3) tracks `modifier`, slot 2 (bits 4-6) tracks the activity. 18 is 2 |
        // 16, meaning both are unchanged, so only then may the group be skipped.
        if ((dirty and 0x13) != 18 || !c.isSkipping()) {
            val lifecycleState = FlowStates.collectAsState(lifecycle.currentStateFlow, null, c, 0, 7)
            val visibleWatchfaceId = FlowStates.collectAsState(VisibleWatchfaceTracker.visibleWatchfaceId, null, c, 0, 7)
            val pending = FlowStates.collectAsState(viewModel.pendingHandoff, null, c, 0, 7).value as CreationHandoff?
            val handoff = if (pending != null && pending.job.watchfaceId == watchfaceId) pending else null
            if (handoff == null) {
                c.endRestartGroup()?.updateBlock = PromptEmptyRestart(this, changed, 1, modifier)
                return
            }
            // The prompt is not shown while the tracker reports this same watchface as the visible
            // one.
            if (visibleWatchfaceId.value as String? == watchfaceId) {
                c.endRestartGroup()?.updateBlock = PromptHiddenRestart(this, changed, 1, modifier)
                return
            }
            c.startReplaceGroup(-1948848979)
            var rememberedFocus = c.rememberedValue()
            if (rememberedFocus === UiComposer.Empty) {
                // Seeded with the current focus so the first composition is correct before the
                // observer reports any change.
                rememberedFocus = StateFactories.mutableStateOf(hasWindowFocus())
                c.updateRememberedValue(rememberedFocus)
            }
            val windowFocused = rememberedFocus as MutableValueState<Boolean>
            c.endGroup(false)
            c.startReplaceGroup(-1948846230)
            val thisChanged = c.changedInstance(this)
            var focusObserver = c.rememberedValue()
            if (thisChanged || focusObserver === UiComposer.Empty) {
                focusObserver = WindowFocusObserver(2, this, windowFocused)
                c.updateRememberedValue(focusObserver)
            }
            c.endGroup(false)
            // Keyed on Unit, so the focus listener is registered once per time this prompt enters
            // composition and removed through its disposer.
            Effects.disposableEffect(Unit, focusObserver as Function1<Any?, Any?>, c)
            // The prompt shows only while the window has focus and the screen is resumed; in any
            // other state nothing is drawn.
            if (windowFocused.value && (lifecycleState.value as Lifecycle.State).isAtLeast(Lifecycle.State.RESUMED)) {
                // Keyed by the handoff, so a different handoff gets its own group and state
                // instead of reusing the previous one's.
                c.startMovableGroup(-1948831960, handoff)
                val title = ComposeResources.stringResource(c, 2131886236)
                val message = ComposeResources.stringResource(c, 2131886744)
                c.startReplaceGroup(-1948820149)
                // Each action is rebuilt when the activity or handoff instance changes, so no
                // lambda keeps an old handoff.
                val confirmChanged = c.changedInstance(this) or c.changedInstance(handoff)
                var confirmAction = c.rememberedValue()
                if (confirmChanged || confirmAction === UiComposer.Empty) {
                    confirmAction = PromptConfirmAction(6, this, handoff)
                    c.updateRememberedValue(confirmAction)
                }
                c.endGroup(false)
                c.startReplaceGroup(-1948825870)
                val dismissChanged = c.changedInstance(this) or c.changedInstance(handoff)
                var dismissAction = c.rememberedValue()
                if (dismissChanged || dismissAction === UiComposer.Empty) {
                    dismissAction = PromptDismissAction(5, this, handoff)
                    c.updateRememberedValue(dismissAction)
                }
                c.endGroup(false)
                c.startReplaceGroup(-1948823312)
                val closeChanged = c.changedInstance(this) or c.changedInstance(handoff)
                var closeAction = c.rememberedValue()
                if (closeChanged || closeAction === UiComposer.Empty) {
                    closeAction = PromptCloseAction(5, this, handoff)
                    c.updateRememberedValue(closeAction)
                }
                c.endGroup(false)
                DetailOverlays.CreationPrompt(
                    title,
                    message,
                    confirmAction as () -> Unit,
                    dismissAction as () -> Unit,
                    closeAction as () -> Unit,
                    modifier,
                    c,
                    (dirty shl 15) and 0x70000,
                    0
                )
                c.endGroup(false)
            } else {
                c.endRestartGroup()?.updateBlock = PromptInactiveRestart(this, modifier, changed, 2)
                return
            }
        } else {
            c.skipToGroupEnd()
        }
        c.endRestartGroup()?.updateBlock = PromptRestart(this, modifier, changed)
    }

    fun DetailScreen(composer: UiComposer, changed: Int) {
        val c = composer.startRestartGroup(-1798466863)
        val dirty = changed or (if (c.changedInstance(this)) 4 else 2)
        if ((dirty and 3) == 2 && c.isSkipping()) {
            c.skipToGroupEnd()
        } else {
            // Only the activity's slot bits are forwarded; the rest of `changed` does not apply to
            // the handoff group.
            this.ConsumeCreationHandoff(c, dirty and 0xe)
            val baseModifier = UiModifier.Companion
            val fillModifier = SizeModifiers.FillMaxSize
            val measurePolicy = BoxLayout.measurePolicy(Alignments.TopStart, false)
            val keyHash = c.compoundKeyHash.hashCode()
            val localMap = c.currentCompositionLocalMap()
            val nodeModifier = ModifierMaterializer.materialize(c, fillModifier)
            val nodeFactory = UiNode.Constructor
            c.startReusableNode()
            // A new node is created only while inserting; on recomposition the existing box node
            // is reused and its properties are set again in this order.
            if (c.inserting) {
                c.createNode(nodeFactory)
            } else {
                c.useNode()
            }
            NodeUpdater.set(c, measurePolicy, UiNode.SetMeasurePolicy)
            NodeUpdater.set(c, localMap, UiNode.SetResolvedLocals)
            NodeUpdater.setKeyHash(c, keyHash, UiNode.SetCompositeKeyHash)
            NodeUpdater.runUpdate(c, UiNode.ApplyOnReuse)
            NodeUpdater.set(c, nodeModifier, UiNode.SetModifier)
            val boxScope = BoxScopeImpl
            val detailViewModel = this.viewModel
            val renderer: WatchfaceRenderer?
            if (viewModel.rendererEnabled) {
                val app = this.application as App
                if (app.renderer == null) {
                    app.renderer = ServiceLocator.get(WatchfaceRenderer::class.java) as WatchfaceRenderer
                }
                renderer = app.renderer
            } else {
                renderer = null
            }
            WatchfaceDetailView.Content(
                detailViewModel,
                renderer,
                this.watchfaceRepository,
                this.purchaseRepository,
                watchfaceId,
                this.analyticsOrigin,
                this,
                this,
                null,
                reloadTrigger.intValue,
                null,
                c,
                ((dirty shl 18) and 0x380000) or ((dirty shl 21) and 0x1C00000)
            )
            val bottomCenter = Alignments.BottomCenter
            // Moves the activity's flags from bits 1-3 to bits 4-6, the slot the prompt reads at
            // its own `changed and 0x30` check.
            CreationHandoffPrompt(InsetModifiers.withSystemBarPadding(boxScope.align(baseModifier, bottomCenter)), c, (dirty shl 3) and 0x70)
            val status = this.subscriptionStatus
            // Unlike the prompt, this counts a pending handoff for any watchface, not just this
            // one.
            val hasPendingHandoff = FlowStates.collectAsState(viewModel.pendingHandoff, null, c, 0, 7).value != null
            val currentWatchfaceId = watchfaceId
            val bannerModifier = boxScope.align(baseModifier, bottomCenter)
            c.startReplaceGroup(-91559904)
            val thisChanged = c.changedInstance(this)
            var actionHandler = c.rememberedValue()
            if (thisChanged || actionHandler === UiComposer.Empty) {
                actionHandler = DetailActionHandler(this, 9)
                c.updateRememberedValue(actionHandler)
            }
            c.endGroup(false)
            DetailOverlays.SubscriptionBanner(status, actionHandler as Function1<Any?, Any?>, bannerModifier, hasPendingHandoff, currentWatchfaceId, c, 0, 0)
            // Closes the box node opened by `startReusableNode`.
            c.endGroup(true)
        }
        c.endRestartGroup()?.updateBlock = ScreenRestart(changed, 4, this)
    }

    /**
     * Disposer for the window focus listener that the prompt registers.
     */
    class FocusListenerDisposer(
        private val observer: ViewTreeObserver,
        private val listener: FocusChangeListener
    ) : EffectDisposer {
        /**
         * Removing a listener from an observer that is no longer alive throws, so a dead observer
         * is left alone.
         */
        override fun dispose() {
            if (observer.isAlive()) {
                observer.removeOnWindowFocusChangeListener(listener)
            }
        }
    }
}
