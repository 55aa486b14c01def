/*
 * Draws the credits section as a composable callback: when showCreditsSection is set, it emits a
 * padded full-width column holding an optional warning row and the banner action buttons. Each
 * call reads the current values of the MutableState fields, so the output follows changes in
 * credit, error, loading, billing and subscription state. Click handlers are kept in the
 * composer's remembered slots and rebuilt only when their inputs change. Every startReusableNode
 * and startReplaceGroup is paired with an endNode or endReplaceGroup in the same branch, and that
 * nesting must be kept when steps are moved.
 */
package unnamed

class CreditsBannerContent(val showCreditsSection: Boolean, val canUseCredits: Boolean, val showUpgradePrompt: Boolean, val viewModel: SelectionListener, val onUpgradeClick: () -> Unit, val isRefreshing: Boolean, val subscriptionState: MutableState<*>, val onDismiss: () -> Unit, val navigator: AiCreationViewModel, val creditsUrl: String, val onClose: () -> Unit, val creditsState: MutableState<*>, val onGetCredits: () -> Unit, val modifier: Modifier2, val errorState: MutableState<*>, val loadingState: MutableState<*>, val billingState: MutableState<*>, val onCreditsClick: IntValueProperty, val linkTarget: KeyboardController, val coroutineScope: IntValueProperty) : Function2<Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?, p1: Any?) {
        val composer = p0 as UiComposer
        // The second argument carries change flags; when their low two bits equal 2 and the
        // composer allows skipping, the previous output is kept and nothing below runs.
        if (((p1 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else if (showCreditsSection) {
            val companion = Modifier2.Companion
            val fullWidth = Colors.fillWidth(companion, 1.0f)
            val spacing = 12f
            val padded = CommonUtils2.paddingSymmetric(fullWidth, 24f, spacing)
            // Column items are spaced 12 apart, the same value passed with 24 as the padding.
            val columnPolicy = RowKt.measurePolicy(Arrangement.spacedBy(spacing), Alignments.Companion.start, composer, 6)
            val keyHash = composer.compoundKeyHash().hashCode()
            val localMap = composer.currentLocalMap()
            val columnModifier = ComposeUtils2.materialize(composer, padded)
            val nodeFactory = AppTheme.Companion.nodeFactory
            var upgradeAction: (() -> Unit)? = null
            // Emitting a node needs an applier; without one, ComposerErrors.invalidApplier is
            // called before the node is started.
            if (composer.applier() == null) {
                ComposerErrors.invalidApplier()
            }
            composer.startReusableNode()
            // The first composition creates a node from nodeFactory, and later compositions reuse
            // the existing node in place.
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = AppTheme.Companion.setMeasurePolicy
            // The node receives its measure policy, locals, key hash, ready hook and modifier in
            // this order, and only the key hash goes through setIfChanged.
            ComposeUtils.set(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = AppTheme.Companion.setLocalMap
            ComposeUtils.set(composer, localMap, setLocalMap)
            val setKeyHash = AppTheme.Companion.setKeyHash
            ComposeUtils.setIfChanged(composer, keyHash, setKeyHash)
            val applyOnReady = AppTheme.Companion.applyOnReady
            ComposeUtils.init(composer, applyOnReady)
            val setModifier = AppTheme.Companion.setModifier
            ComposeUtils.set(composer, columnModifier, setModifier)
            composer.startReplaceGroup(-2105540663)
            val credits = creditsState
            val insufficient = (credits.value as ProgressState).isInsufficient()
            val empty = UiComposer.Companion.empty
            val listener = viewModel
            val model = navigator
            // Warning row: credits exhausted, or balance less than 100 above the threshold
            var showWarning = insufficient
            if (!insufficient) {
                val value = credits.value as ProgressState
                val balance = value.balance
                val threshold = value.threshold
                // For example, balance 150 with threshold 100 gives a gap of 50, so the row shows;
                // a balance of 250 or 90 does not, and a null balance or threshold never triggers
                // it.
                showWarning = balance != null && threshold != null && balance >= threshold && balance - threshold < 100L
            }
            if (showWarning) {
                val rowWidth = Colors.fillWidth(companion, 1.0f)
                val rowPolicy = HorizontalLayout.measurePolicy(Arrangement.spacedBy(spacing), Alignments.Companion.centerVertically, composer, 54)
                val rowKeyHash = composer.compoundKeyHash().hashCode()
                val rowLocalMap = composer.currentLocalMap()
                val rowModifier = ComposeUtils2.materialize(composer, rowWidth)
                if (composer.applier() == null) {
                    ComposerErrors.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                ComposeUtils.set(composer, rowPolicy, setMeasurePolicy)
                ComposeUtils.set(composer, rowLocalMap, setLocalMap)
                NodeUpdates.setKeyHashAndInit(rowKeyHash, composer, setKeyHash, composer, applyOnReady)
                ComposeUtils.set(composer, rowModifier, setModifier)
                // The label key is chosen again from the same state, so an exhausted balance gets
                // the insufficient text and a near-threshold balance gets the low text.
                val text = LocalizedStrings.resolve(if ((credits.value as ProgressState).isInsufficient()) "ai_creation_credits_insufficient" else "ai_creation_credits_low", composer)
                val fontSize = TextUnits.sp(15)
                val color = ColorValues.fromLong(4288059030L)
                if (!(1.0f > 0.0)) {
                    LayoutErrors.illegalArgument("invalid weight; must be greater than zero")
                }
                // The label carries a weight of 1, so it takes the row's remaining width beside
                // the button.
                TextLabel.render(text, WeightModifier(1.0f, true), color, fontSize, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 24960, 24960, 241640)
                composer.startReplaceGroup(1710348591)
                val instancesChanged = composer.changedInstance(listener) or composer.changedInstance(model)
                val getCredits = onGetCredits
                val getCreditsChanged = instancesChanged or composer.changed(getCredits)
                var rememberedGetCredits = composer.rememberedValue()
                // The handler is rebuilt only when the listener or model instance or onGetCredits
                // has changed, or when the slot still holds the empty sentinel on first use;
                // otherwise the stored CreditsClickHandler is reused.
                if (getCreditsChanged || rememberedGetCredits === empty) {
                    rememberedGetCredits = CreditsClickHandler(listener, model, getCredits)
                    composer.updateRememberedValue(rememberedGetCredits)
                }
                val getCreditsAction = rememberedGetCredits as () -> Unit
                composer.endReplaceGroup()
                TextButtons.show(getCreditsAction, TestTags.tag(modifier, "ai_creation_get_credits"), false, null, null, null, CreditsBannerLambdas.getCreditsLabel, composer, 805306368, 508)
                // Closes the row node started for the warning.
                composer.endNode()
            }
            composer.endReplaceGroup()
            // An error is present whenever the held error is non-null; canUpgrade also needs
            // canUseCredits and an active subscription, and busy covers loading or a billing check
            // in progress.
            val hasError = (errorState.value as ErrorHolder).error != null
            val subscription = subscriptionState
            val canUpgrade = canUseCredits && (subscription.value as SubscriptionInfo).isActive()
            val busy = (loadingState.value as Boolean) || (billingState.value as BillingInfo).status == BillingStatus.CHECKING
            composer.startReplaceGroup(-2105448841)
            // upgradeAction stays null unless the upgrade prompt is enabled and credits are
            // insufficient, so in every other case BannerActions.content receives null.
            if (showUpgradePrompt && (credits.value as ProgressState).isInsufficient()) {
                composer.startReplaceGroup(-2105446059)
                val listenerChanged = composer.changedInstance(listener)
                val upgradeClick = onUpgradeClick
                val upgradeChanged = listenerChanged or composer.changed(upgradeClick)
                var rememberedUpgrade = composer.rememberedValue()
                // The handler is rebuilt when the listener instance or onUpgradeClick changes, or
                // on first use.
                if (upgradeChanged || rememberedUpgrade === empty) {
                    val creditsClick = onCreditsClick
                    rememberedUpgrade = UpgradeClickHandler(listener, upgradeClick, creditsClick, 0)
                    composer.updateRememberedValue(rememberedUpgrade)
                }
                upgradeAction = rememberedUpgrade as () -> Unit
                composer.endReplaceGroup()
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-2105476404)
            val refreshing = isRefreshing
            val stateChanged = composer.changedFlag(refreshing) or composer.changed(subscription) or composer.changedInstance(listener)
            val dismiss = onDismiss
            val dismissChanged = stateChanged or composer.changed(dismiss) or composer.changedInstance(model)
            val url = creditsUrl
            val urlChanged = dismissChanged or composer.changed(url)
            val close = onClose
            val primaryChanged = urlChanged or composer.changed(close)
            var rememberedPrimary = composer.rememberedValue()
            // The primary handler is rebuilt when refreshing, the subscription state, listener,
            // onDismiss, model, creditsUrl or onClose has changed, or when nothing is stored yet.
            if (primaryChanged || rememberedPrimary === empty) {
                val scope = coroutineScope
                val target = linkTarget
                rememberedPrimary = PrimaryActionHandler(refreshing, listener, dismiss, model, url, target, close, subscription, scope)
                composer.updateRememberedValue(rememberedPrimary)
            }
            val primaryAction = rememberedPrimary as () -> Unit
            composer.endReplaceGroup()
            BannerActions.content(refreshing, primaryAction, null, busy, hasError, canUpgrade, upgradeAction, composer, 0)
            // Closes the column node opened at the top of this branch.
            composer.endNode()
        }
    }
}
