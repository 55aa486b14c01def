/*
 * Composes a lazy list. It records which arguments changed and resolves defaulted alignment and
 * spacing arguments to null. It then remembers an item provider, a semantics state, a coroutine
 * scope and a measure policy, and rebuilds each only when its own inputs change. These feed one
 * lazy layout host together with a modifier chain of semantics, optional beyond-bounds handling,
 * item animation and scrolling. Whether the body runs or is skipped, a restart block is stored so
 * that recomposition can call the function again with the same flags.
 */
package unnamed

import kotlin.coroutines.EmptyCoroutineContext

fun LazyListContent(
    modifier: Modifier2,
    state: ConfigData,
    contentPadding: PaddingValues2,
    isVertical: Boolean,
    flingBehavior: FlingConfig,
    userScrollEnabled: Boolean,
    overscrollEffect: DelayPolicy?,
    alignment: Alignment.Vertical?,
    verticalSpacing: Spacing.Column?,
    bias: Alignment.HorizontalBias?,
    horizontalSpacing: Spacing.Row?,
    content: Function1<*, *>,
    parentComposer: UiComposer?,
    changed: Int,
    changed1: Int,
    defaults: Int,
) {
    val composer = parentComposer!!.startRestartGroup(924924659)
    // For each argument slot the masks record 4 when the value changed and 2 when it did not.
    var dirty = if ((changed and 6) == 0) (if (composer.changed(modifier)) 4 else 2) or changed else changed
    // Each argument owns a 3-bit slot starting at bit 1: modifier at 6, state at 0x30,
    // contentPadding at 0x180 and so on, with bit 0 of changed as the force flag. A slot the
    // caller already filled is kept; otherwise the composer compares the value.
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(state)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(contentPadding)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        // This slot always compares the constant false, the same constant the measure policy keys
        // check later.
        dirty = dirty or (if (composer.changed(false)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changed(isVertical)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composer.changed(flingBehavior)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composer.changed(userScrollEnabled)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composer.changed(overscrollEffect)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        // This slot is marked unchanged without any comparison.
        dirty = dirty or 0x2000000
    }
    val alignmentDefault = defaults and 0x200
    var alignmentValue = alignment
    if (alignmentDefault != 0) {
        // A defaulted argument sets both bits of its slot. This pattern differs from changed (4)
        // and unchanged (2), so no comparison is made.
        dirty = dirty or 0x30000000
    } else if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (composer.changed(alignment)) 536870912 else 268435456)
    }
    val verticalSpacingDefault = defaults and 0x400
    // dirty1 holds a second word of slots: verticalSpacing at 6, bias at 0x30, horizontalSpacing
    // at 0x180 and content at 0xc00, each filled the same way.
    var dirty1 = if (verticalSpacingDefault != 0) {
        changed1 or 6
    } else if ((changed1 and 6) == 0) {
        changed1 or (if (composer.changed(verticalSpacing)) 4 else 2)
    } else {
        changed1
    }
    val biasDefault = defaults and 0x800
    if (biasDefault != 0) {
        dirty1 = dirty1 or 0x30
    } else if ((changed1 and 0x30) == 0) {
        dirty1 = dirty1 or (if (composer.changed(bias)) 32 else 16)
    }
    val horizontalSpacingDefault = defaults and 0x1000
    if (horizontalSpacingDefault != 0) {
        dirty1 = dirty1 or 0x180
    } else if ((changed1 and 0x180) == 0) {
        dirty1 = dirty1 or (if (composer.changed(horizontalSpacing)) 256 else 128)
    }
    if ((changed1 and 0xc00) == 0) {
        // content is compared by instance rather than by equality.
        dirty1 = dirty1 or (if (composer.changedInstance(content)) 2048 else 1024)
    }

    // The check below masks the two state bits of every slot plus bit 0. 306783378 is 0x12492492,
    // the pattern where every slot of dirty reads unchanged, and 1170 is 0x492, the same pattern
    // for dirty1. The body therefore runs when any slot reads anything but unchanged; otherwise
    // shouldExecute decides from the low bit alone.
    val restartAlignment: Alignment.Vertical?
    val restartVerticalSpacing: Spacing.Column?
    val restartBias: Alignment.HorizontalBias?
    val restartHorizontalSpacing: Spacing.Row?
    if (composer.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 0x493) != 1170)) {
        composer.startDefaults()
        val resolvedVerticalSpacing: Spacing.Column?
        val resolvedBias: Alignment.HorizontalBias?
        val resolvedHorizontalSpacing: Spacing.Row?
        val params: Int
        // With the force bit set and defaults still valid, the defaults group is skipped and the
        // passed arguments are kept unchanged.
        if ((changed and 1) != 0 && !composer.getDefaultsInvalid()) {
            composer.skipToGroupEnd()
            // Bits 25 to 27 are cleared in both branches before the slots are reused below.
            params = dirty and 0xf1ffffff.toInt()
            resolvedVerticalSpacing = verticalSpacing
            resolvedBias = bias
            resolvedHorizontalSpacing = horizontalSpacing
        } else {
            params = dirty and 0xf1ffffff.toInt()
            if (alignmentDefault != 0) {
                // A defaulted argument resolves to null, so the measure policy receives null for
                // any of the four defaulted values.
                alignmentValue = null
            }
            resolvedVerticalSpacing = if (verticalSpacingDefault != 0) null else verticalSpacing
            resolvedBias = if (biasDefault != 0) null else bias
            resolvedHorizontalSpacing = if (horizontalSpacingDefault != 0) null else horizontalSpacing
        }
        composer.endDefaults()

        // Shifting right by 3 moves the state slot down to bits 1 and 2, where the checks below
        // test it. The content slot of dirty1 is shifted into 0x70 in the same way.
        val stateBits = params shr 3
        val contentMask = stateBits and 0xe
        val providerMask = contentMask or ((dirty1 shr 6) and 0x70)
        val latestContent = StateFactory.rememberUpdated(content, composer)
        // For a slot value s, (s xor 6) > 4 holds for 0, so an unknown state is compared. s == 4
        // means it already changed. s == 2 means unchanged, and neither test passes.
        val providerKeyChanged =
            ((providerMask and 0xe) xor 6) > 4 && composer.changed(state) || (providerMask and 6) == 4
        var providerValue = composer.rememberedValue()
        val empty = UiComposer.Sentinels.EMPTY
        // The provider is built on the first pass and later only when state changes. Its derived
        // content state reads the latest content through rememberUpdated, so a new lambda needs no
        // rebuild.
        if (providerKeyChanged || providerValue === empty) {
            val bounds = VisibleBounds()
            bounds.start = IntCell(Int.MAX_VALUE)
            bounds.end = IntCell(Int.MAX_VALUE)
            StateFactory.prepareDerivedState()
            val policy = EqualityPolicy.DEFAULT
            val contentState = StateFactory.derived(policy, ContentSnapshot(latestContent))
            StateFactory.prepareDerivedState()
            val providerState = StateFactory.derived(policy, ItemProviderFactory(contentState, state, bounds))
            // The provider is exposed as a property reference to the derived state's value, so
            // each read goes through getValue.
            providerValue = ItemProviderReference(
                providerState, ObservableValue::class.java, "value", "getValue()Ljava/lang/Object;", 0
            )
            composer.updateRememberedValue(providerValue)
        }
        val itemProvider = providerValue as ProviderGetter

        val flagBits = params shr 9
        // flagBits moves the isVertical slot into 0x30, so the semantics state is keyed on state
        // and isVertical.
        val semanticsMask = contentMask or (flagBits and 0x70)
        val semanticsStateChanged =
            ((semanticsMask and 0xe) xor 6) > 4 && composer.changed(state) || (semanticsMask and 6) == 4
        val semanticsKeysChanged = (
            ((semanticsMask and 0x70) xor 0x30) > 32 && composer.changed(isVertical) ||
                (semanticsMask and 0x30) == 32
            ) or semanticsStateChanged
        var semanticsValue = composer.rememberedValue()
        if (semanticsKeysChanged || semanticsValue === empty) {
            semanticsValue = ListSemanticsStateImpl(state, isVertical)
            composer.updateRememberedValue(semanticsValue)
        }
        val semanticsState = semanticsValue as ListSemanticsState

        var scopeValue = composer.rememberedValue()
        // The coroutine scope has no keys, so it is created on the first pass and kept after that.
        if (scopeValue === empty) {
            scopeValue = CompositionScopes.create(EmptyCoroutineContext, composer)
            composer.updateRememberedValue(scopeValue)
        }
        val coroutineScope = scopeValue as LaunchScope
        val layerContext = composer.consume(DensityLocals.graphicsContext) as LayerContext
        // A prefetch scheduler is used only outside inspection mode; in inspection mode it is
        // null.
        val prefetchScheduler: Any? =
            if (!(composer.consume(DensityLocals.inspectionMode) as Boolean)) PrefetchSchedulers.DEFAULT else null

        val shifted1 = dirty1 shl 18
        // policyMask gathers the slots back into dirty positions. State through isVertical come
        // from params, alignment from params shr 9, and bias, horizontalSpacing and
        // verticalSpacing from dirty1 shifted left by 18 and 27. For example, bias at 0x30 in
        // dirty1 lands at 0xc00000.
        val policyMask = (params and 0xfff0) or (flagBits and 0x380000) or (shifted1 and 0x1c00000) or
            (shifted1 and 0xe000000) or ((dirty1 shl 27) and 0x70000000)
        val policyStateChanged =
            ((policyMask and 0x70) xor 0x30) > 32 && composer.changed(state) || (policyMask and 0x30) == 32
        // Any changed key rebuilds the policy. The constant 0, the layer context and the prefetch
        // scheduler have no slot, so they are compared on every pass.
        val policyKeysChanged = (
            ((policyMask and 0x380) xor 0x180) > 256 && composer.changed(contentPadding) ||
                (policyMask and 0x180) == 256
            ) or policyStateChanged or (
            ((policyMask and 0x1c00) xor 0xc00) > 2048 && composer.changed(false) ||
                (policyMask and 0xc00) == 2048
            ) or (
            ((policyMask and 0xe000) xor 0x6000) > 16384 && composer.changed(isVertical) ||
                (policyMask and 0x6000) == 16384
            ) or composer.changed(0) or (
            ((policyMask and 0x380000) xor 0x180000) > 1048576 && composer.changed(alignmentValue) ||
                (policyMask and 0x180000) == 1048576
            ) or (
            ((policyMask and 0x1c00000) xor 0xc00000) > 8388608 && composer.changed(resolvedBias) ||
                (policyMask and 0xc00000) == 8388608
            ) or (
            ((policyMask and 0xe000000) xor 0x6000000) > 67108864 && composer.changed(resolvedHorizontalSpacing) ||
                (policyMask and 0x6000000) == 67108864
            ) or (
            ((policyMask and 0x70000000) xor 0x30000000) > 536870912 && composer.changed(resolvedVerticalSpacing) ||
                (policyMask and 0x30000000) == 536870912
            ) or composer.changed(layerContext) or composer.changed(prefetchScheduler)
        var policyValue = composer.rememberedValue()
        if (policyKeysChanged || policyValue === empty) {
            policyValue = ListMeasurePolicy(
                state,
                isVertical,
                contentPadding,
                itemProvider,
                resolvedVerticalSpacing,
                resolvedHorizontalSpacing,
                coroutineScope,
                layerContext,
                prefetchScheduler,
                alignmentValue,
                resolvedBias
            )
            composer.updateRememberedValue(policyValue)
        }
        val measurePolicy = policyValue as MeasurePolicyProvider
        // The resolved values, not the raw arguments, are kept for the restart block.
        restartAlignment = alignmentValue
        restartVerticalSpacing = resolvedVerticalSpacing
        restartBias = resolvedBias
        restartHorizontalSpacing = resolvedHorizontalSpacing

        val orientation = if (isVertical) Orientation.Vertical else Orientation.Horizontal
        val beyondBoundsModifier: Modifier2
        if (userScrollEnabled) {
            // Each branch opens its own replace group, so the beyond-bounds remembered value
            // exists only while user scrolling is enabled.
            composer.startReplaceGroup(-2077147368)
            val beyondBoundsKeysChanged = (
                ((stateBits and 0xe) xor 6) > 4 && composer.changed(state) || (stateBits and 6) == 4
                ) or composer.changed(0)
            var beyondBoundsValue = composer.rememberedValue()
            if (beyondBoundsKeysChanged || beyondBoundsValue === empty) {
                // The beyond-bounds state is keyed on state and the constant 0.
                beyondBoundsValue = BeyondBoundsState(state)
                composer.updateRememberedValue(beyondBoundsValue)
            }
            beyondBoundsModifier = BeyondBoundsModifiers.create(
                beyondBoundsValue as BeyondBoundsState, state.boundsInfo, orientation
            )
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(-2076718545)
            composer.endGroup(false)
            beyondBoundsModifier = Modifier2.Empty.INSTANCE
        }
        // The modifier chain applies the caller's modifier, then the state's remeasurement and
        // layout modifiers, semantics, beyond-bounds handling and the item animator. Scrolling
        // comes last and also takes the overscroll effect, the fling behavior and the state's
        // interaction source.
        LazyLayoutHost.render(
            itemProvider,
            ScrollModifiers.create(
                SemanticsModifiers.create(
                    modifier.then(state.remeasurementModifier).then(state.layoutModifier),
                    itemProvider,
                    semanticsState,
                    orientation,
                    userScrollEnabled
                ).then(beyondBoundsModifier).then(state.animator.modifier),
                state,
                orientation,
                overscrollEffect,
                userScrollEnabled,
                flingBehavior,
                state.interactionSource,
                null
            ),
            state.prefetchState,
            measurePolicy,
            composer,
            0
        )
    } else {
        // When the body is skipped, the raw arguments are kept for the restart, since no defaults
        // were resolved.
        composer.skipToGroupEnd()
        restartAlignment = alignmentValue
        restartVerticalSpacing = verticalSpacing
        restartBias = bias
        restartHorizontalSpacing = horizontalSpacing
    }
    val restartScope = composer.endRestartGroup()
    // The restart block is stored only when endRestartGroup returns a scope, and it passes the
    // original changed and default flags back in.
    if (restartScope != null) {
        restartScope.block = LazyListContentRestart(
            modifier,
            state,
            contentPadding,
            isVertical,
            flingBehavior,
            userScrollEnabled,
            overscrollEffect,
            restartAlignment,
            restartVerticalSpacing,
            restartBias,
            restartHorizontalSpacing,
            content,
            changed,
            changed1,
            defaults
        )
    }
}
