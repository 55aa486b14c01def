/*
 * Renders a horizontally scrolling section by resolving defaults for omitted arguments and passing
 * everything to FeaturedSection.renderFeaturedSection with a fixed horizontal orientation. A
 * restartable composer group wraps the work: change flags are gathered first, the body is skipped
 * when the checked arguments are unchanged, and otherwise defaults are resolved inside a defaults
 * group. The snapping animator and nested scroll behavior are remembered between compositions and
 * rebuilt only when their inputs change. At the end a SectionRestart holding the resolved values
 * is registered so the group can be run again.
 */
package unnamed

object SectionRenderer {
    @JvmStatic
    fun renderSection(
        context: PagingSnapshot,
        sectionOrder: Modifier2?,
        row: PaddingValues2?,
        sectionPadding: SectionPadding?,
        columns: Float,
        horizontalAlignment: AxisAlignment.HorizontalBias?,
        suspendableAnimator: SuspendableAnimator?,
        enabled: Boolean,
        userScrollEnabled: ((Any?) -> Any?)?,
        nestedScrollBehavior: NestedScrollBehavior?,
        arrangement: Arrangements.SectionArrangement?,
        copyDef: DelayPolicy?,
        contentBuilder: SectionContent,
        composer: ComposerHandle?,
        changed: Int,
        defaults: Int,
    ) {
        // Opens a restartable group under a fixed integer key; both branches below reach
        // endRestartable, which closes it.
        val restartComposer = composer!!.startRestartable(1860873769)
        // Dirty bits record which arguments changed since the last composition.
        var dirty = changed or (if (restartComposer.changed(context)) 4 else 2)
        // Bit 2 of defaults marks the modifier as omitted, which sets its 0x30 bits without asking
        // the composer. Example: changed = 0, context changed and modifier given and unchanged
        // gives dirty = 4 or 16 = 20.
        val modifierDefaulted = defaults and 2
        var modifier = sectionOrder
        if (modifierDefaulted != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x30) == 0) {
            dirty = dirty or (if (restartComposer.changed(sectionOrder)) 32 else 16)
        }
        // Some slots are filled from the constant 0x5b6d80 instead of change checks; a defaulted
        // enabled adds both bits of 0x6000000, since 0x65b6d80 equals 0x5b6d80 or 0x6000000.
        var dirtyFlags = 0x5b6d80 or dirty
        val enabledDefaulted = defaults and 0x100
        if (enabledDefaulted != 0) {
            dirtyFlags = 0x65b6d80 or dirty
        } else if ((changed and 0x6000000) == 0) {
            dirtyFlags = dirtyFlags or (if (restartComposer.changedBoolean(enabled)) 67108864 else 33554432)
        }
        dirtyFlags = dirtyFlags or 0x30000000
        val scrollDefaulted = defaults and 0x400
        var onScroll = userScrollEnabled
        // Second flag word for the trailing arguments: 24582 is 0x6006, so a defaulted
        // userScrollEnabled sets both 4 and 2 plus 0x6000.
        val extraBase = if (scrollDefaulted != 0) {
            24582
        } else {
            (if (restartComposer.changedInstance(userScrollEnabled)) 4 else 2) or 0x6000
        }
        val extraDirty = extraBase or 0x590
        var spacing = columns
        var isEnabled = enabled
        // Every resolved value below is assigned on both branches. shouldRun receives bit 1 of
        // dirtyFlags and whether the masked flag words differ from the fixed patterns 306783378
        // and 9362.
        val padding: PaddingValues2?
        val resolvedSectionPadding: SectionPadding?
        val alignment: AxisAlignment.HorizontalBias?
        val animator: SuspendableAnimator?
        val scrollBehavior: NestedScrollBehavior?
        val resolvedArrangement: Arrangements.SectionArrangement?
        val delayPolicy: DelayPolicy?
        if (restartComposer.shouldRun(
                dirtyFlags and 1,
                (0x12492493 and dirtyFlags) != 306783378 || (extraDirty and 0x2493) != 9362
            )
        ) {
            // Defaults must be resolved between startDefaults and the matching endDefaults.
            restartComposer.startDefaults()
            val forwardedFlags: Int
            val forwardedExtra: Int
            // With bit 1 of changed set and defaults still valid, the passed arguments are kept as
            // they are; only bits 0x1c00000 and 0x1c70 are cleared from the forwarded flags.
            if ((changed and 1) != 0 && !restartComposer.defaultsInvalid()) {
                restartComposer.skip()
                resolvedSectionPadding = sectionPadding
                alignment = horizontalAlignment
                scrollBehavior = nestedScrollBehavior
                delayPolicy = copyDef
                forwardedFlags = dirtyFlags and 0x1c00000.inv()
                animator = suspendableAnimator
                resolvedArrangement = arrangement
                forwardedExtra = extraDirty and 0x1c70.inv()
                padding = row
            } else {
                // Otherwise an omitted modifier becomes Modifier2.Empty, padding is zero on all
                // four sides, spacing 0f and alignment the horizontal center preset.
                modifier = if (modifierDefaulted != 0) Modifier2.Empty.INSTANCE else modifier
                padding = PaddingValues2(0f, 0f, 0f, 0f)
                resolvedSectionPadding = SectionPadding.Default
                spacing = 0f
                alignment = AlignmentPresets.Defaults.HorizontalCenter
                val contextFlags = (dirtyFlags and 0xe) or 0x30000
                val offset = ItemOffset(0)
                val decay = DecaySpecs.rememberDecay(restartComposer)
                val spring = Springs.create(0.0f, 400.0f, 1.0f, 1)
                val density = restartComposer.consume(CompositionLocals.LocalDensity) as ScreenDensity
                val direction = restartComposer.consume(CompositionLocals.LocalLayoutDirection) as LayoutDirectionKind
                // Context counts as changed by slot value. With slot 4, (4 xor 6) = 2 fails the
                // first test but (4 and 6) == 4 holds; with slot 2 both tests fail; with slot 0, 6
                // > 4 so changed(context) is asked.
                val invalid = (((contextFlags and 0xe) xor 6) > 4 && restartComposer.changed(context) ||
                    (contextFlags and 6) == 4) or
                    restartComposer.changed(decay) or
                    restartComposer.changed(spring) or
                    restartComposer.changed(offset) or
                    restartComposer.changed(density) or
                    restartComposer.changedInt(direction.ordinal)
                var rememberedAnimator = restartComposer.rememberedValue()
                val empty = ComposerHandle.Markers.EMPTY
                // A remembered value identical to EMPTY or any changed input builds the chain
                // layout provider, position provider, SnappingAnimator, and stores it for later
                // compositions.
                if (invalid || rememberedAnimator === empty) {
                    val layoutProvider = SnapLayoutProvider(context, direction)
                    val positionProvider = SnapPositionProvider(context, layoutProvider, offset)
                    val snapping = SnappingAnimator(positionProvider, decay, spring)
                    restartComposer.updateRememberedValue(snapping)
                    rememberedAnimator = snapping
                }
                animator = rememberedAnimator as SuspendableAnimator
                forwardedFlags = dirtyFlags and 0x1c00000.inv()
                // A defaulted enabled becomes true and a defaulted userScrollEnabled becomes null;
                // given values pass through.
                isEnabled = if (enabledDefaulted != 0) true else isEnabled
                onScroll = if (scrollDefaulted != 0) null else onScroll
                val orientation = ScrollOrientation.Horizontal
                val orientationFlags = (dirtyFlags and 0xe) or 0x1b0
                // Same slot test as for the animator; orientation is constant, so only a changed
                // context or an empty slot creates a new NestedScrollBehavior.
                val contextChanged = ((orientationFlags and 0xe) xor 6) > 4 && restartComposer.changed(context) ||
                    (orientationFlags and 6) == 4
                var rememberedBehavior = restartComposer.rememberedValue()
                if (contextChanged || rememberedBehavior === empty) {
                    rememberedBehavior = NestedScrollBehavior(context, orientation)
                    restartComposer.updateRememberedValue(rememberedBehavior)
                }
                scrollBehavior = rememberedBehavior as NestedScrollBehavior
                resolvedArrangement = Arrangements.SectionArrangement.Default
                delayPolicy = DelayPolicies.rememberOnboardingState(restartComposer)
                forwardedExtra = extraDirty and 0x1c70.inv()
            }
            restartComposer.endDefaults()
            // The callee takes modifier first and context second, so the flags are remapped:
            // (forwardedFlags shr 3) and 0xe moves the modifier bits 0x70 down to 0xe, and
            // (forwardedFlags shl 3) and 0x70 moves the context bits 0xe up to 0x70.
            FeaturedSection.renderFeaturedSection(
                modifier,
                context,
                padding,
                ScrollOrientation.Horizontal,
                animator,
                isEnabled,
                delayPolicy,
                spacing,
                resolvedSectionPadding,
                scrollBehavior,
                onScroll,
                alignment,
                resolvedArrangement,
                contentBuilder,
                restartComposer,
                ((forwardedFlags shr 3) and 0xe) or 0x6000 or ((forwardedFlags shl 3) and 0x70) or 0xd80 or
                    ((forwardedFlags shr 6) and 0x380000) or 0x36000000,
                ((forwardedExtra shl 6) and 0x380) or 0x1b6c06
            )
        } else {
            // Skipped body: no defaults are resolved, so every argument, including modifier,
            // columns, enabled and userScrollEnabled, is kept as passed.
            restartComposer.skip()
            padding = row
            resolvedSectionPadding = sectionPadding
            alignment = horizontalAlignment
            scrollBehavior = nestedScrollBehavior
            resolvedArrangement = arrangement
            animator = suspendableAnimator
            delayPolicy = copyDef
        }
        // When a scope is returned, SectionRestart captures the resolved values with the original
        // changed and defaults, so a rerun tests the same defaults bits.
        val scope = restartComposer.endRestartable()
        if (scope != null) {
            scope.updateBlock = SectionRestart(
                context,
                modifier,
                padding,
                resolvedSectionPadding,
                spacing,
                alignment,
                animator,
                isEnabled,
                onScroll,
                scrollBehavior,
                resolvedArrangement,
                delayPolicy,
                contentBuilder,
                changed,
                defaults
            )
        }
    }
}
