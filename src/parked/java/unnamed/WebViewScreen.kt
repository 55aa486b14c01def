package unnamed

import android.webkit.CookieManager
import android.webkit.WebView
import com.ralvevan.facerrel.ui.activities.RiiiverWebViewActivity

/**
 * Screen with a top bar whose content calls [onBackTapped].
 */
fun ScreenWithBackButton(changed: Int, composer: UiComposer, onBackTapped: Function0<Unit>) {
    val group = composer.beginGroup(975115531)
    // A result of 2 in the low bits means the argument reads as unchanged. The group is skipped
    // only then, and only if the composer allows skipping.
    if ((((if (group.changedRef(onBackTapped)) 4 else 2) or changed) and 3) == 2 && group.canSkip()) {
        group.skipGroup()
    } else {
        ScreenFrame.draw(
            null,
            ComposableBlocks.create(-1821150769, { inner: Any?, bits: Any? ->
                val innerComposer = inner as UiComposer
                // Applies the same skip rule to the top bar slot, using the bits passed to this
                // lambda.
                if (((bits as Number).toInt() and 3) == 2 && innerComposer.canSkip()) {
                    innerComposer.skipGroup()
                } else {
                    TopBar.show(
                        null, 0L, 0.0f, null,
                        ComposableBlocks.create(-729328110, BackButtonContent(onBackTapped), innerComposer),
                        null, innerComposer, 24576, 47
                    )
                }
                Unit
            }, group),
            null, null, null, 0, 0L, 0L, null, ScreenLambdas.body, group, 805306416, 509
        )
    }
    // A restart scope, when returned, reruns this function with the same changed flags and
    // callback.
    val restart = group.endGroup()
    if (restart != null) {
        restart.onRestart = BackButtonRestart(changed, onBackTapped)
    }
}

/**
 * Hosts the web view for [configuration] once an access token is available; otherwise shows
 * [ScreenWithBackButton]. While the page is not loaded yet a progress indicator is drawn on top.
 */
fun WebViewAuthContent(
    configuration: WebScreenConfig,
    serial: String?,
    updatedViewModels: Boolean,
    authViewModel: WatchfaceAuthViewModel,
    callbacks: RiiiverWebViewActivity,
    composer: UiComposer,
    changed: Int
) {
    val group = composer.beginGroup(-1710269952)
    // Each parameter has a 2-bit dirty slot, and the higher value marks a change. The slots are
    // 4/2 for configuration, 32/16 for serial, 256/128 for updatedViewModels, 2048/1024 for
    // authViewModel and 16384/8192 for callbacks. A slot the caller already filled is kept as
    // given.
    var dirty = if ((changed and 6) == 0) {
        (if (group.changedRef(configuration)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (group.changedValue(serial)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (group.changedBoolean(updatedViewModels)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (group.changedRef(authViewModel)) 2048 else 1024)
    }
    val flags = if ((changed and 0x6000) == 0) {
        val callbacksChanged =
            if ((changed and 0x8000) == 0) group.changedValue(callbacks) else group.changedRef(callbacks)
        dirty or (if (callbacksChanged) 16384 else 8192)
    } else {
        dirty
    }
    // The mask 0x2493 keeps bit 0 plus the low "same" bit of every slot: 2 + 16 + 128 + 1024 +
    // 8192 = 9362. So the body is skipped only when all five read as same, bit 0 is clear and the
    // composer allows it.
    if ((flags and 0x2493) == 9362 && group.canSkip()) {
        group.skipGroup()
    } else {
        val token = authViewModel.session.tokens.current()
        // A blank use case id is treated as absent.
        val useCaseId = if (serial != null && serial.isBlank()) null else serial
        // This is null unless a non-blank serial was given.
        val useCaseUrl =
            if (useCaseId != null) PathJoiner.join(configuration.baseUrl, "/usecase/", useCaseId) else null

        // Remembered values are created on the first pass and read back in the same order on later
        // passes. Reordering these blocks would hand each value to the wrong slot.
        group.beginReplaceGroup(-1788359378)
        val empty = UiComposer.Defaults.EMPTY
        var stored = group.recall()
        if (stored === empty) {
            stored = States.create(false)
            group.store(stored)
        }
        // pageLoaded, loadFailed and hasHistory start false, and webViewState starts null.
        val pageLoaded = stored as ReadableValue<Boolean>
        var second = GroupHelpers.nextGroup(-1788357394, group, false)
        if (second === empty) {
            second = States.create(false)
            group.store(second)
        }
        val loadFailed = second as ReadableValue<Boolean>
        var third = GroupHelpers.nextGroup(-1788355154, group, false)
        if (third === empty) {
            third = States.create(false)
            group.store(third)
        }
        val hasHistory = third as ReadableValue<Boolean>
        var fourth = GroupHelpers.nextGroup(-1788353417, group, false)
        if (fourth === empty) {
            fourth = States.create(null)
            group.store(fourth)
        }
        val webViewState = fourth as ReadableValue<WebView?>
        group.endSection(false)
        val authStatus = States.collect(
            authViewModel.statusSource.value,
            WatchfaceAuthViewModel.Status.Initial.DEFAULT,
            null, group, 0, 2
        )

        group.beginReplaceGroup(-1788346262)
        var counter = group.recall()
        if (counter === empty) {
            counter = States.create(0)
            group.store(counter)
        }
        // reloadKey starts at 0 and is part of the web view's group key, so changing it recreates
        // the view.
        val reloadKey = counter as ReadableValue<Int>
        group.endSection(false)

        val callbackBits = 0xe000 and flags
        group.beginReplaceGroup(-1788344585)
        // The lambda is rebuilt only when callbacks changed, either by slot value 16384 or by
        // reference under 0x8000. Otherwise the remembered instance is reused.
        val backChanged = callbackBits == 16384 || ((flags and 0x8000) != 0 && group.changedRef(callbacks))
        var onBack = group.recall()
        if (backChanged || onBack === empty) {
            onBack = ActivityActions(3, callbacks, hasHistory)
            group.store(onBack)
        }
        val backAction = onBack as Function0<Unit>
        group.endSection(false)

        group.beginReplaceGroup(-1788339496)
        val closeChanged = callbackBits == 16384 || ((flags and 0x8000) != 0 && group.changedRef(callbacks))
        var onClose = group.recall()
        if (closeChanged || onClose === empty) {
            onClose = ActivityCallbacks(4, callbacks, hasHistory)
            group.store(onClose)
        }
        val closeAction = onClose as Function0<Unit>
        group.endSection(false)

        BackHandling.install(0, 1, group, backAction, false)

        // Reload the page whenever the base URL, use case, flag or token expiry changes.
        val keys = arrayOf<Any?>(configuration.baseUrl, serial, updatedViewModels, token?.expiresAt)
        group.beginReplaceGroup(-1788329638)
        val configChanged = group.changedRef(configuration)
        val serialBits = flags and 0x70
        val flagBits = flags and 0x380
        // The effect is rebuilt when serial (slot 32), configuration, updatedViewModels (slot 256)
        // or the token reference changed. The keys above decide when it is launched again.
        val effectChanged = (serialBits == 32) or configChanged or (flagBits == 256) or group.changedRef(token)
        var urlEffect = group.recall()
        if (effectChanged || urlEffect === empty) {
            urlEffect = LoadUrlEffect(configuration, serial, updatedViewModels, token, null)
            group.store(urlEffect)
        }
        group.endSection(false)
        Effects.launchForKeys(keys, urlEffect as Function2<Any?, Any?, Any?>, group)

        val status = authStatus.value
        val webView = webViewState.value
        group.beginReplaceGroup(-1788318180)
        val statusChanged =
            group.changedValue(authStatus) or group.changedRef(configuration) or group.changedRef(authViewModel)
        var statusEffect = group.recall()
        if (statusChanged || statusEffect === empty) {
            statusEffect = StatusEffect(authStatus, webViewState, reloadKey, configuration, authViewModel, loadFailed, null)
            group.store(statusEffect)
        }
        group.endSection(false)
        // Relaunched when the auth status or the web view instance changes.
        Effects.launchForPair(status, webView, statusEffect as Function2<Any?, Any?, Any?>, group)

        // A failed load also falls back to the back-button screen, even when a token is present.
        if (token != null && !loadFailed.value) {
            group.beginReplaceGroup(398404273)
            val root = UiModifier.Base.EMPTY
            val fill = SizeModifiers.FILL
            val modifier = ModifierOps.inset(fill, 8)
            val measureRule = BoxLayouts.policy(Align.Defaults.TOP_START, false)
            val keyHash = group.compositeKey.hashCode()
            val locals = group.localMap()
            val resolved = ModifierResolver.resolve(group, modifier)
            val factory = UiNode.Setters.CONSTRUCTOR
            group.beginNode()
            // The node is created on the first pass. Later passes reuse it and only reapply the
            // setters below.
            if (group.inserting) {
                group.createNode(factory)
            } else {
                group.reuseNode()
            }
            NodeUpdater.set(group, measureRule, UiNode.Setters.SET_MEASURE)
            NodeUpdater.set(group, locals, UiNode.Setters.SET_LOCALS)
            NodeUpdater.setHash(group, keyHash, UiNode.Setters.SET_KEY_HASH)
            NodeUpdater.apply(group, UiNode.Setters.REFRESH)
            NodeUpdater.set(group, resolved, UiNode.Setters.SET_MODIFIER)
            val scope = BoxContentScope.INSTANCE
            // A new token, reload key or use case URL recreates the web view.
            group.beginKeyedGroup(
                1963844475,
                group.joinKeys(group.joinKeys(token, readInt(reloadKey)), useCaseUrl)
            )
            group.beginReplaceGroup(1963847194)
            // The factory captures all of these inputs, so it is rebuilt when any of them changes.
            // Callbacks use the same slot-or-reference test as above.
            val factoryChanged = group.changedRef(configuration) or group.changedRef(token) or
                    (callbackBits == 16384 || (flags and 0x8000) != 0 && group.changedRef(callbacks)) or
                    group.changedValue(useCaseUrl) or (serialBits == 32) or group.changedValue(backAction) or
                    group.changedValue(closeAction) or (flagBits == 256)
            var viewFactory = group.recall()
            if (factoryChanged || viewFactory === empty) {
                viewFactory = WebViewFactory(
                    configuration, token, callbacks, backAction, closeAction, reloadKey, webViewState,
                    pageLoaded, loadFailed, useCaseUrl, serial, hasHistory, updatedViewModels
                )
                group.store(viewFactory)
            }
            group.endSection(false)
            NativeViews.embed(viewFactory as Function1<Any?, Any?>, fill, null, group, 48, 4)
            // The spinner is drawn centred on top of the web view for as long as pageLoaded is
            // false.
            if (!pageLoaded.value) {
                val color = ColorResources.load(group, 2131099793)
                Spinner.show(scope.align(root, Align.Defaults.CENTER), color, 0.0f, 0L, 0, 0.0f, group, 0, 60)
            }
            // Closes the keyed group, then the node, then the replace group opened at its start.
            // This order must mirror the order they were opened.
            group.endSection(false)
            group.endSection(true)
            group.endSection(false)
        } else {
            group.beginReplaceGroup(405183043)
            group.beginReplaceGroup(-1788043261)
            val finishChanged = callbackBits == 16384 || ((flags and 0x8000) != 0 && group.changedRef(callbacks))
            var onFinish = group.recall()
            if (finishChanged || onFinish === empty) {
                onFinish = ActivityTasks(callbacks, 14)
                group.store(onFinish)
            }
            group.endSection(false)
            ScreenWithBackButton(0, group, onFinish as Function0<Unit>)
            group.endSection(false)
        }
    }
    // A restart scope, when returned, reruns this function with the same arguments and changed
    // flags.
    val restart = group.endGroup()
    if (restart != null) {
        restart.onRestart = AuthContentRestart(configuration, serial, updatedViewModels, authViewModel, callbacks, changed)
    }
}

fun readInt(state: ReadableValue<Int>): Int {
    return state.value
}

/** Sets the access token cookie for [url] and then calls [onComplete] through the cookie callback. */
fun syncCookies(
    user: AuthTokens.Snapshot,
    cookieManager: CookieManager,
    url: String,
    onComplete: Function0<Unit>
) {
    describeToken(user)
    // The cookie text reads "access_token=" plus the token plus "; path=/;". onComplete runs from
    // the cookie manager's callback after the set has finished.
    cookieManager.setCookie(
        url,
        TextParts.join("access_token=", user.accessToken, "; path=/;"),
        CookieSyncCallback(user, cookieManager, url, onComplete)
    )
}

/**
 * Reports only whether each token is non-blank, plus the expiry in epoch seconds, so the text
 * never holds a token itself. A null snapshot gives "null".
 */
fun describeToken(user: AuthTokens.Snapshot?): String {
    if (user == null) {
        return "null"
    }

    val access = !user.accessToken.isBlank()
    val refresh = !user.refreshToken.isBlank()
    val exp = user.expiresAt
    return "accessTokenPresent=$access, refreshTokenPresent=$refresh, tokenExpirationEpochSeconds=$exp"
}
