/*
 * Emits the watchface detail screen through a composer: invoke either skips when the changed bits
 * and composer.i() allow it, or builds a box node and fills it. Inside the box, animated content
 * follows the DetailContentState held in stateFlow, then the action and view-model event hooks
 * run, then state-gated overlays are added in a fixed order, and the watch connection observer
 * comes last. Every callback handed to a child is read back from composer.x() and rebuilt only
 * when it is the empty marker or a watched input reports a change, so earlier instances are reused
 * across calls. Each composer.M(...) is closed by a G() on both branches of its guard.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity

/**
 * Content of the watchface detail screen. It lays out a box holding the animated
 * detail state, then the top bar, share sheet, follow sheet, details panel and
 * web page overlays, each shown depending on the current states.
 */
class WatchfaceDetailContent2(
    val actions: WatchfaceDetailActions,
    val viewModel: WatchfaceDetailViewModel,
    val helper: WatchfaceAuthViewModel,
    val detailState: DetailContentState.WatchfaceItem?,
    val cornerRadius: Float,
    val isPreview: Boolean,
    val activity: WatchfaceDetailActivity,
    val sharingViewModel: SharingViewModel,
    val chime: ChimePlayer,
    val detailFacade: WatchfaceDetailFacade,
    val selectedTabState: XO1<Int>,
    val isLoadingState: XO1<Boolean>,
    val errorState: XO1<String?>,
    val connectionViewModel: WatchConnectionViewModel,
    val stateFlow: XO1<*>,
    val hostActivity: WatchfaceDetailActivity,
    val appContext: Context,
    val pageState: XO1<*>,
    val panelDataState: XO1<*>,
    val sectionState: XO1<*>,
    val listState: XO1<*>,
    val itemsState: XO1<*>,
    val extrasState: XO1<*>,
    val optionsState: XO1<*>,
    val followState: XO1<Boolean>,
    val shareSheetState: XO1<Boolean>,
    val lazyState: lO1,
    val syncState: qO1,
    val scope: C90,
    val stateHolder: aM2,
    val resources: Resources
) : Function3<M22, o30, Int, Unit> {

    override fun invoke(it: M22, composer: o30, changed: Int) {
        // Skipping needs bit 0x10 set and bit 0x01 clear. With changed = 16, 16 and 0x11 gives 16,
        // so composer.i() decides. With changed = 17 the result is 17, so the content is always
        // emitted.
        if ((changed and 0x11) == 16 && composer.i()) {
            composer.F()
        } else {
            // This is the shared base for the top bar, details panel and web page modifiers, each
            // paired with an alignment through boxScope.b.
            val modifier = tL1.a.a
            val boxModifier = XA.l(jL2.c, IY.f, pn2.a)
            val measurePolicy = wH.d(mi.a.a, false)
            val compositeKeyHash = composer.l().hashCode()
            val localMap = composer.n()
            val materializedModifier = n30.c(composer, boxModifier)
            val nodeFactory = d30.a.b_4
            // composer.j() must be non-null, or else nl3.s() runs and a NullPointerException ends
            // the call before any node is started.
            if (composer.j() == null) {
                nl3.s()
                throw NullPointerException()
            }

            // Create or reuse the box layout node and apply its properties
            composer.C()
            if (composer.f()) {
                composer.E(nodeFactory)
            } else {
                composer.o()
            }
            c1.E(composer, measurePolicy, d30.a.f_2)
            c1.E(composer, localMap, d30.a.e_3)
            c1.w(composer, compositeKeyHash, d30.a.g)
            c1.D(composer, d30.a.h)
            c1.E(composer, materializedModifier, d30.a.d_3)
            val boxScope = CH.a_4

            // The cast throws if stateFlow holds null or anything other than a DetailContentState.
            val state = stateFlow.value as DetailContentState
            composer.M(-2106303161)
            var transitionSpec = composer.x()
            val empty = o30.a.a
            // The transition spec is built only when the value read back is the empty marker, with
            // no change check, so the first instance is kept for later calls; the content key
            // below follows the same rule.
            if (transitionSpec === empty) {
                transitionSpec = TransitionSpecLambda(21)
                composer.q(transitionSpec)
            }
            val transitionSpecFunction = transitionSpec as Function1<Any?, Any?>
            composer.G()
            composer.M(-2106296528)
            var contentKey = composer.x()
            if (contentKey === empty) {
                contentKey = DetailStateKey.INSTANCE
                composer.q(contentKey)
            }
            val contentKeyReference = contentKey as qk1
            composer.G()
            val contentKeyFunction = contentKeyReference as Function1<Any?, Any?>

            // Animated content for the current detail state
            ep.b(
                state,
                null,
                transitionSpecFunction,
                null,
                "watchface-detail-state",
                contentKeyFunction,
                P10.b(
                    2122142148,
                    WatchfaceDetailStateContent(
                        viewModel, chime, actions, detailFacade, activity, hostActivity, appContext,
                        sharingViewModel, selectedTabState, isLoadingState, errorState, pageState,
                        panelDataState, sectionState, listState, itemsState, extrasState, optionsState,
                        followState, shareSheetState, lazyState, syncState
                    ),
                    composer
                ),
                composer,
                1794432
            )
            // These hooks run on every pass that emits content, before any overlay, and neither
            // takes detailState.
            DetailActionsEffect.bind(actions, DetailActionsHandler(actions, activity), composer, 0)
            val eventHandler = WatchfaceDetailEventHandler(viewModel, scope, stateHolder, resources)
            WatchfaceDetailEvents.collect(viewModel, helper, eventHandler, composer, 0)

            // Top bar, shown while neither the details panel nor a web page is open
            composer.M(-2106141307)
            // isLoadingState is the flag that gates the details panel below, and errorState
            // carries the URL the web page overlay parses, which is why both guard the top bar.
            val isLoading = isLoadingState.value
            // Unlike the sheets and the panel, the top bar is emitted even when detailState is
            // null.
            val item = detailState
            if (!isLoading && errorState.value == null) {
                composer.M(-2106132022)
                val activityChanged = composer.z(activity)
                var onBack = composer.x()
                // onBack is rebuilt when composer.z(activity) is true or the value read back is
                // the empty marker, and onReport, onProfile and onAuthentication use the same
                // two-part test.
                if (activityChanged || onBack === empty) {
                    // The descriptor "()V" means no parameters and no return value, the shape
                    // onBackFunction is cast to below.
                    onBack = BackClickedReference(
                        0, 0, WatchfaceDetailCallbacks::class.java, activity,
                        "onBackClicked", "onBackClicked()V"
                    )
                    composer.q(onBack)
                }
                val onBackReference = onBack as qk1
                composer.G()
                val onBackFunction = onBackReference as Function0<Unit>
                composer.M(-2106129906)
                val activityChangedForReport = composer.z(activity)
                var onReport = composer.x()
                if (activityChangedForReport || onReport === empty) {
                    // The descriptor lists two String parameters, matching the leading 2 and the
                    // two-argument function this is cast to below.
                    onReport = ReportWatchfaceReference(
                        2, 0, WatchfaceDetailCallbacks::class.java, activity,
                        "onReportWatchface", "onReportWatchface(Ljava/lang/String;Ljava/lang/String;)V"
                    )
                    composer.q(onReport)
                }
                val onReportReference = onReport as qk1
                composer.G()
                val onReportFunction = onReportReference as Function2<Any?, Any?, Unit>
                val topBarModifier = boxScope.b(modifier, mi.a.b)
                WatchfaceDetailTopBar.show(
                    item, cornerRadius, isPreview, onBackFunction, onReportFunction, topBarModifier, composer, 0
                )
            }
            composer.G()

            // Share sheet
            composer.M(-2106125032)
            // The share sheet depends only on shareSheetState and a non-null item, so it can
            // appear alongside the details panel or the web page.
            if (shareSheetState.value && item != null) {
                val shareFactory = ShareContentFactory.INSTANCE
                val viewer = item.currentUser
                // viewerId stays null when item.currentUser is null, and the title check below
                // then picks the generic key.
                val viewerId: String? = if (viewer != null) viewer.id else null
                val watchface = item.watchface
                val device = item.device
                val shareType = ShareType.WATCHFACE
                val watchfaceId = watchface.id
                // The share link is a fixed base address followed by the encoded watchface id.
                val shareUrl = StringUtils.concat(
                    "https://www.watchfaces.example/watchface/",
                    UrlEncoding.encode(watchfaceId)
                )
                // This falls back to the thumbnail URL when the preview, or its URL, is null.
                val imageUrl = watchface.preview?.url ?: watchface.thumbnail.url
                val sharePreview = ShareContentFactory.createPreview(shareFactory, watchface)
                // For example, viewerId "u1" with author id "u1" gives share_sheet_face_title,
                // while a null or empty viewerId, or a different author id, gives
                // share_sheet_this_face_title.
                val titleKey = if (viewerId != null && viewerId.length != 0 && viewerId == watchface.author.id) {
                    "share_sheet_face_title"
                } else {
                    "share_sheet_this_face_title"
                }
                val shareContent = ShareContent(
                    shareType, watchfaceId, watchface, device, shareUrl, imageUrl, false, null, sharePreview, titleKey
                )
                composer.M(-2106115703)
                var onDismiss = composer.x()
                // This is built once and never rechecked, so it keeps the shareSheetState instance
                // it first captured.
                if (onDismiss === empty) {
                    onDismiss = ShareSheetDismissLambda(1, shareSheetState)
                    composer.q(onDismiss)
                }
                val onDismissFunction = onDismiss as Function0<Unit>
                composer.G()
                ShareSheet.show(shareContent, sharingViewModel, onDismissFunction, composer, 384)
            }
            composer.G()

            // Follow sheet for the watchface author
            composer.M(-2106112755)
            // Unlike the share sheet, the follow sheet is also held back while the details panel
            // is open or a web page URL is set.
            if (followState.value && item != null && !isLoadingState.value && errorState.value == null) {
                val watchface = item.watchface
                val watchfaceId = watchface.id
                val author = watchface.author
                val followerCount = syncState.s()
                composer.M(-2106096912)
                var onDismiss = composer.x()
                if (onDismiss === empty) {
                    onDismiss = FollowSheetDismissLambda(3, followState)
                    composer.q(onDismiss)
                }
                val onDismissFunction = onDismiss as Function0<Unit>
                composer.G()
                composer.M(-2106094676)
                val activityChanged = composer.z(activity)
                var onProfile = composer.x()
                if (activityChanged || onProfile === empty) {
                    onProfile = ProfileTappedReference(
                        1, 0, WatchfaceDetailCallbacks::class.java, activity,
                        "onProfileTapped", "onProfileTapped(Ljava/lang/String;)V"
                    )
                    composer.q(onProfile)
                }
                val onProfileReference = onProfile as qk1
                composer.G()
                val onProfileFunction = onProfileReference as Function1<Any?, Unit>
                composer.M(-2106092234)
                val activityChangedForAuth = composer.z(activity)
                var onAuthentication = composer.x()
                if (activityChangedForAuth || onAuthentication === empty) {
                    onAuthentication = ActivityFunctionReference(
                        0, activity, WatchfaceDetailCallbacks::class.java,
                        "onAuthenticationRequested", "onAuthenticationRequested()V", 0, 1
                    )
                    composer.q(onAuthentication)
                }
                val onAuthenticationReference = onAuthentication as qk1
                composer.G()
                val onAuthenticationFunction = onAuthenticationReference as Function0<Unit>
                // authorName comes from item, not from the author object whose id is passed
                // alongside it.
                val authorName = item.authorName
                AuthorFollowSheet.show(
                    watchfaceId, author.id, authorName, item.currentUser, followerCount,
                    onDismissFunction, onProfileFunction, onAuthenticationFunction, null, composer, 196608
                )
            }
            composer.G()

            // Details panel
            composer.M(-2106088705)
            val bottomAlignment = mi.a.e
            if (item != null && isLoadingState.value) {
                // noWebPage is true only when errorState holds no URL, so the panel receives
                // whether the page overlay is also emitted.
                val noWebPage = errorState.value == null
                // panelDataState must hold a DetailPanelData whenever this branch runs, since the
                // cast throws on null or any other type.
                val panelData = panelDataState.value as DetailPanelData
                val selectedTab = selectedTabState.value
                val panelModifier = boxScope.b(modifier, bottomAlignment)
                composer.M(-2106071475)
                // Callbacks that capture a state holder are rebuilt when composer.L reports that
                // holder changed, instead of the activity check used for the activity references.
                val tabStateChanged = composer.L(selectedTabState)
                var onTabSelected = composer.x()
                if (tabStateChanged || onTabSelected === empty) {
                    onTabSelected = TabSelectedLambda(3, selectedTabState)
                    composer.q(onTabSelected)
                }
                val onTabSelectedFunction = onTabSelected as Function1<Any?, Unit>
                composer.G()
                composer.M(-2106069514)
                val loadingStateChanged = composer.L(isLoadingState)
                var onClose = composer.x()
                if (loadingStateChanged || onClose === empty) {
                    onClose = DetailsCloseLambda(1, isLoadingState)
                    composer.q(onClose)
                }
                val onCloseFunction = onClose as Function0<Unit>
                composer.G()
                composer.M(-2106067219)
                val urlStateChanged = composer.L(errorState)
                var onOpenUrl = composer.x()
                if (urlStateChanged || onOpenUrl === empty) {
                    // This captures errorState, the same holder whose non-null value emits the web
                    // page overlay below.
                    onOpenUrl = WebUrlLambda(2, errorState)
                    composer.q(onOpenUrl)
                }
                val onOpenUrlFunction = onOpenUrl as Function1<Any?, Unit>
                composer.G()
                composer.M(-2106064994)
                val activityChanged = composer.z(activity)
                var onActivityAction = composer.x()
                if (activityChanged || onActivityAction === empty) {
                    onActivityAction = ActivityActionLambda(activity, 15)
                    composer.q(onActivityAction)
                }
                val onActivityActionFunction = onActivityAction as Function0<Unit>
                composer.G()
                WatchfaceDetailPanels.details(
                    item, panelModifier, chime, noWebPage, panelData, actions, detailFacade, selectedTab,
                    onTabSelectedFunction, onCloseFunction, onOpenUrlFunction, onActivityActionFunction, composer, 0
                )
            }
            composer.G()

            // Web page overlay
            val pageUrl = errorState.value
            composer.M(-2106058165)
            if (pageUrl != null) {
                val uri = Uri.parse(pageUrl)
                composer.M(1207329710)
                val urlStateChanged = composer.L(errorState)
                var onClose = composer.x()
                if (urlStateChanged || onClose === empty) {
                    onClose = WebPageCloseLambda(errorState, 20)
                    composer.q(onClose)
                }
                val onCloseFunction = onClose as Function0<Unit>
                composer.G()
                WatchfaceDetailPanels.webPage(uri, onCloseFunction, boxScope.b(modifier, bottomAlignment), composer, 0)
            }
            composer.G()
            // The connection observer is emitted on every pass, after all overlays, with a new
            // ConnectionContextHandler built each time.
            val contextHandler = ConnectionContextHandler(appContext)
            WatchConnectionEffects.observe(connectionViewModel, contextHandler, composer, 0)
            composer.r()
        }
    }
}
