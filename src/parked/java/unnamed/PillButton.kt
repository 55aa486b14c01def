/*
 * Written directly against the composer. It folds the changed flags into a dirty bitmask, skips
 * the body when both inputs are unchanged and skipping is allowed, resolves default padding, then
 * emits a single row node whose content comes from pillContent. The click wrapper is remembered
 * and rebuilt only when onPillTapped changes. At the end a restarter is registered so the function
 * can rerun with the same arguments.
 */
package unnamed

// Pill-shaped row: clickable, fixed height, tinted rounded background, content laid out in a row.
fun PillButton(
    pillContent: ComposableBlock,
    padding: PaddingSpec?,
    onPillTapped: Function0<*>,
    composer: ComposerApi,
    changed: Int,
    defaultsMask: Int
) {
    val w = composer.startRestartGroup(634806415)
    // Bits 0x70 describe padding and bits 0x380 describe onPillTapped. A value of 32 or 256 marks
    // a change, and 16 or 128 marks no change.
    var dirty = (if ((defaultsMask and 2) == 0 && w.changed(padding)) 32 else 16) or changed or
        (if (w.changedInstance(onPillTapped)) 256 else 128)
    val resolvedPadding: PaddingSpec?
    if ((dirty and 0x93) == 146 && w.isSkipping()) {
        // Reached when the masked bits equal 146 (0x92): both no-change markers 16 and 128 are
        // set, bit 2 is set and bit 1 is clear.
        w.skipToGroupEnd()
        resolvedPadding = padding
    } else {
        w.startDefaults()
        // When changed bit 1 is set and the defaults are still valid, the given padding is kept as
        // is.
        if ((changed and 1) != 0 && !w.isDefaultsInvalid()) {
            w.skipToGroupEnd()
            if ((defaultsMask and 2) != 0) {
                dirty = dirty and 0x70.inv()
            }
            resolvedPadding = padding
        } else if ((defaultsMask and 2) != 0) {
            // defaultsMask bit 2 means padding was omitted. The default has 16 as its first value
            // and 8 for the other three, and padding's dirty bits are cleared.
            val f = 8f
            resolvedPadding = PaddingSpec(16f, f, f, f)
            dirty = dirty and 0x70.inv()
        } else {
            resolvedPadding = padding
        }
        w.endDefaults()
        val verticalAlignment = Alignments.Defaults.centerVertically
        val base = UiModifier.Base.INSTANCE
        w.startReplaceGroup(-606670797)
        // The wrapper is rebuilt only when onPillTapped changed (256) or nothing has been
        // remembered yet.
        val invalid = (dirty and 0x380) == 256
        var remembered = w.rememberedValue()
        if (invalid || remembered === ComposerApi.Defaults.EMPTY) {
            remembered = PillTapLambda(0, onPillTapped)
            w.updateRememberedValue(remembered)
        }
        val onClick = remembered as Function0<*>
        w.endGroup(false)
        val sized = SizeModifiers.height(
            ClickModifiers.clickable(base, onClick),
            LayoutHelpers.dimension(w, 2131165343)
        )
        val spacing = 16f
        // Order of the modifier chain: clickable and height, then horizontal padding of 16, then
        // full width, then a rounded background at 60% alpha, then the resolved padding inside the
        // background.
        val styled = LayoutHelpers.padding(
            Backgrounds.background(
                SizeModifiers.fillMaxWidth(LayoutHelpers.symmetricPadding(sized, spacing, 0.0f, 2), 1.0f),
                ColorUtils.withAlpha(ColorResources.colorResource(w, 2131099910), 0.6f),
                Shapes.rounded(spacing)
            ),
            resolvedPadding
        )
        val measurePolicy = RowPolicies.rowMeasurePolicy(Arrangements.START, verticalAlignment, w, 48)
        val keyHash = w.compoundKeyHash.hashCode()
        val locals = w.currentLocals()
        val materialized = ModifierMaterializer.materialize(w, styled)
        val factory = UiNode.Setters.factory
        // A new node is created while inserting; otherwise the existing one is reused. Measure
        // policy, locals, hash and modifier are then pushed into it before the content runs.
        w.startReusableNode()
        if (w.inserting) {
            w.createNode(factory)
        } else {
            w.useNode()
        }
        NodeUpdater.set(w, measurePolicy, UiNode.Setters.setMeasurePolicy)
        NodeUpdater.set(w, locals, UiNode.Setters.setLocals)
        NodeUpdater.setHash(w, keyHash, UiNode.Setters.setKeyHash)
        NodeUpdater.update(w, UiNode.Setters.onAttach)
        NodeUpdater.set(w, materialized, UiNode.Setters.setModifier)
        pillContent.invoke(RowScopeHolder.INSTANCE, w, 54)
        w.endGroup(true)
    }
    // A restarter is set only when a scope is returned, and it carries resolvedPadding rather than
    // the raw argument.
    val restartScope = w.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope = PillButtonRestarter(pillContent, resolvedPadding, onPillTapped, changed, defaultsMask)
    }
}
