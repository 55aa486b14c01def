/*
 * Draws the body of a user list sheet as composable content, based on the UserListState given at
 * construction. An outer full-width box with a heightIn limit centers either a loading indicator
 * or an empty-state message. A Success state instead gets an inner box aligned to bottom center,
 * holding the user sheet content and a message host. Callbacks and the launched effect are
 * remembered in the composer and rebuilt only when their inputs change. Every node that is started
 * must be closed with endNode, so each exit path closes the nodes it opened.
 */
package unnamed

class ModalSheetContent2(
    @JvmField val state: UserListState,
    @JvmField val providers: LooksFollowingViewModel,
    @JvmField val activity: () -> Unit,
    @JvmField val ctx: String,
    @JvmField val title: String,
    @JvmField val position: Int,
    @JvmField val key: Boolean,
    @JvmField val config: () -> Unit,
    @JvmField val provider: (String) -> Unit,
    @JvmField val builder: () -> Unit,
    @JvmField val yOffset: Content
) : (Any?, Any?, Any?) -> Any? {

    /**
     * The three arguments must be a ColumnContentScope, a UiComposer and a Number, or the casts
     * throw ClassCastException.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        scope as ColumnContentScope
        val composer = composerArg as UiComposer
        val changed = (changedArg as Number).toInt()
        // Skips the content when nothing it reads has changed.
        if ((changed and 0x11) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val center = Alignments.Presets.center
            val root = UiModifier.Root
            val boxModifier = SizeModifiers.heightIn(SizeModifiers.fillMaxWidth(root, 1.0f), 0.0f, 150f, 1)
            val boxPolicy = BoxLayouts.boxPolicy(center, false)
            val keyHash = composer.compoundKeyHash().hashCode()
            val locals = composer.currentLocals()
            val boxNodeModifier = ModifierMaterializer.materialize(composer, boxModifier)
            val nodeFactory = UiNode.Setters.nodeFactory
            if (composer.applier() == null) {
                ComposeErrors.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = UiNode.Setters.setMeasurePolicy
            NodeUpdater.set(composer, boxPolicy, setMeasurePolicy)
            val setLocals = UiNode.Setters.setLocals
            NodeUpdater.set(composer, locals, setLocals)
            val setKeyHash = UiNode.Setters.setKeyHash
            NodeUpdater.setIfChanged(composer, keyHash, setKeyHash)
            val applyOnReuse = UiNode.Setters.applyOnReuse
            NodeUpdater.applyDeferred(composer, applyOnReuse)
            val setModifier = UiNode.Setters.setModifier
            NodeUpdater.set(composer, boxNodeModifier, setModifier)
            val boxScope = BoxContentScope
            val state = this.state
            // Loading shows only an indicator centered in the box, then reaches the shared endNode
            // at the end of the method.
            if (state is UserListState.Loading) {
                composer.startReplaceGroup(-490329424)
                LoadingIndicator.show(boxScope.align(root, center), 0L, composer, 0, 2)
                composer.endReplaceGroup()
            } else {
                // Idle closes its group and the outer box itself and returns early, so the final
                // endNode is skipped.
                if (state is UserListState.Idle) {
                    composer.startReplaceGroup(-490140665)
                    StateMessageView.show(null, boxScope.align(root, center), 0, 0, 0, null, null, composer, 0, 124)
                    composer.endReplaceGroup()
                    composer.endNode()
                    return Unit
                }
                // Any state other than Loading, Idle or Success opens and closes an empty group
                // and then throws NoWhenBranchMatchedException.
                if (state !is UserListState.Success) {
                    composer.startReplaceGroup(261278325)
                    composer.endReplaceGroup()
                    throw NoWhenBranchMatchedException()
                }
                composer.startReplaceGroup(-489890836)
                // The success content is laid out in a second box whose children align to bottom
                // center.
                val innerPolicy = BoxLayouts.boxPolicy(Alignments.Presets.bottomCenter, false)
                val innerKeyHash = composer.compoundKeyHash().hashCode()
                val innerLocals = composer.currentLocals()
                val innerNodeModifier = ModifierMaterializer.materialize(composer, root)
                if (composer.applier() == null) {
                    ComposeErrors.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(composer, innerPolicy, setMeasurePolicy)
                NodeUpdater.set(composer, innerLocals, setLocals)
                LayoutHelpers.setKeyHashAndApply(innerKeyHash, composer, setKeyHash, composer, applyOnReuse)
                NodeUpdater.set(composer, innerNodeModifier, setModifier)
                val users = state.users
                composer.startReplaceGroup(1185762489)
                val providers = this.providers
                val activity = this.activity
                // The checks are joined with or, so every one of them runs. The effect is rebuilt
                // when the state, the view model instance or the activity callback changes, and is
                // also built on the first pass when nothing is remembered yet.
                val effectInvalid = composer.changedInstance(state) or composer.changedInstance(providers) or
                        composer.changed(activity)
                var effect = composer.rememberedValue()
                val empty = UiComposer.Defaults.EMPTY
                val yOffset = this.yOffset
                if (effectInvalid || effect === empty) {
                    effect = SheetEffect(state, yOffset, providers, activity, null)
                    composer.updateRememberedValue(effect)
                }
                val effectBlock = effect as Function2<*, *, *>
                composer.endReplaceGroup()
                Effects.launched(composer, users, effectBlock)
                composer.startReplaceGroup(1185812894)
                val providersChanged = composer.changedInstance(providers)
                var selectCallback = composer.rememberedValue()
                if (providersChanged || selectCallback === empty) {
                    // The select callback wraps the view model in ViewModelCallback kind 2 and is
                    // rebuilt only when the view model instance changes.
                    selectCallback = ViewModelCallback(providers, 2)
                    composer.updateRememberedValue(selectCallback)
                }
                val onSelect = selectCallback as Function1<*, *>
                composer.endReplaceGroup()
                composer.startReplaceGroup(1185837120)
                val provider = this.provider
                val providerChanged = composer.changed(provider)
                var textCallback = composer.rememberedValue()
                if (providerChanged || textCallback === empty) {
                    // In the same way, the text callback wraps provider in StringCallback kind 2
                    // and is kept until provider changes.
                    textCallback = StringCallback(provider, 2)
                    composer.updateRememberedValue(textCallback)
                }
                val onText = textCallback as Function1<*, *>
                composer.endReplaceGroup()
                val key = this.key
                UserSheetContent.show(state, ctx, title, position, key, config, onSelect, onText, builder, composer, 0)
                // MessageHost is emitted after the sheet content inside the inner box, so it is
                // also placed at the bottom center.
                MessageHost.show(yOffset, null, null, composer, 6, 6)
                // The inner box node is closed before its replace group ends, because nodes and
                // groups must close in the reverse order of opening.
                composer.endNode()
                composer.endReplaceGroup()
            }
            // Closes the outer box for the Loading and Success paths.
            composer.endNode()
        }
        return Unit
    }
}
