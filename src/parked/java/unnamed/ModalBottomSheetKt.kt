/*
 * Two composable entry points that resolve defaults and change flags, then call LazyListContent.
 * ModalBottomSheet folds per-parameter bits from changed and defaults into dirty. It lets
 * composer.p choose whether the body runs, substitutes defaults where needed and passes repacked
 * flags on. ModalBottomSheetWithDefaults sets fixed bits for most slots and fills the other
 * argument pair of LazyListContent. Both end by giving a GE1 or HE1, built from the final argument
 * values, to the scope returned by W, when W returns one.
 */
package unnamed

// changed: three bits per parameter telling whether it changed; defaults: one bit per parameter left at its default
fun ModalBottomSheet(modifier: Modifier2?, configData: ConfigData?, paddingValues: PaddingValues2?, alignmentEnd: ActionsGrid.Vertical?, verticalBias: VerticalBias?, force_day: DecayFlingBehavior?, horizontal: Boolean, dispatchOnCancel: DelayPolicy?, playReturnTransition: Function1<*, *>, interfaz: Composer?, changed: Int, defaults: Int) {
    var modifier = modifier
    var config = configData
    var alignment = paddingValues
    var function1 = alignmentEnd
    var verticalBias4 = verticalBias
    var forwardAndBackward: DecayFlingBehavior?
    var dispatchOnCancel4: DelayPolicy?
    var forInternal = horizontal
    val composer = interfaz!!.h(53695811)
    val modifierDefault = defaults and 1
    // Modifier slot, mask 6: a defaulted modifier ORs in 6. Otherwise, if changed has no bits
    // there, L(modifier) picks 4 when true and 2 when false. Example: changed 0, defaults 0 and L
    // true give dirty 4.
    var dirty = if (modifierDefault != 0) {
        changed or 6
    } else if ((changed and 6) == 0) {
        (if (composer.L(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    // The config slot, mask 0x70, ignores the bits in changed: it gets 32 only when config is not
    // defaulted and L(config) is true, and 16 otherwise.
    dirty = dirty or if ((defaults and 2) == 0 && composer.L(config)) 32 else 16
    val paddingDefault = defaults and 4
    if (paddingDefault != 0) {
        dirty = dirty or 384
    } else if ((changed and 384) == 0) {
        dirty = dirty or if (composer.L(alignment)) 256 else 128
    }
    // The 3072 slot here and the 0x2c80000 bits below are ORed in unconditionally, whatever the
    // caller passed.
    dirty = dirty or 3072
    // The alignmentEnd slot, mask 24576, is checked only when changed has no bits there; a
    // defaults bit of 16 forces 8192.
    if ((changed and 24576) == 0) {
        dirty = dirty or if ((defaults and 16) == 0 && composer.L(function1)) 16384 else 8192
    }
    val alignmentDefault = defaults and 32
    if (alignmentDefault != 0) {
        dirty = dirty or 196608
    } else if ((changed and 196608) == 0) {
        dirty = dirty or if (composer.L(verticalBias4)) 131072 else 65536
    }
    dirty = dirty or 0x2c80000
    if ((changed and 805306368) == 0) {
        dirty = dirty or if (composer.z(playReturnTransition)) 536870912 else 268435456
    }
    // When p returns false, the body is skipped and the final branch keeps the caller's force_day
    // and dispatchOnCancel.
    if (composer.p(dirty and 1, (dirty and 306783379) != 306783378)) {
        composer.v0()
        val flags: Int
        // With bit 1 of changed set and c0 false, the caller's values are kept and only the bits
        // of defaulted slots are cleared. Here -113 is ~0x70 and -57345 is ~0xE000.
        if ((changed and 1) != 0 && !composer.c0()) {
            composer.F()
            if ((defaults and 2) != 0) {
                dirty = dirty and -113
            }
            forwardAndBackward = force_day
            dispatchOnCancel4 = dispatchOnCancel
            flags = (if ((defaults and 16) != 0) dirty and -57345 else dirty) and 0x0e380000.inv()
        } else {
            // In this branch every defaulted parameter is filled in, force_day and
            // dispatchOnCancel are replaced whatever defaults holds, and horizontal is replaced by
            // true.
            if (modifierDefault != 0) {
                modifier = Modifier2.Companion
            }
            if ((defaults and 2) != 0) {
                config = LayoutDefaults2.rememberDefaultState(composer)
                dirty = dirty and -113
            }
            if (paddingDefault != 0) {
                // Defaulted padding is zero on all four sides.
                val f = 0.0f
                alignment = PaddingValues2(f, f, f, f)
            }
            if ((defaults and 16) != 0) {
                function1 = ActionsGrid.top
                dirty = dirty and -57345
            }
            if (alignmentDefault != 0) {
                verticalBias4 = LayoutAlignments.verticalTop
            }
            val force_day2 = ViewDefaults.rememberDensityObserver(composer)
            val didChange = composer.L(force_day2)
            var remembered = composer.x()
            // A new DecayFlingBehavior is built only when L is true for the density observer or x
            // returns Composer.Companion.Empty; otherwise the object returned by x is reused.
            if (didChange || remembered === Composer.Companion.Empty) {
                remembered = DecayFlingBehavior(force_day2)
                composer.q(remembered)
            }
            forwardAndBackward = remembered as DecayFlingBehavior
            dispatchOnCancel4 = rememberOnboardingState(composer)
            flags = dirty and 0x0e380000.inv()
            forInternal = true
        }
        composer.V()
        // Flags are repacked for LazyListContent. The modifier, config and padding slots keep
        // their places. The 0x70000 slot moves up 12 bits, so 0x20000 becomes 0x20000000. The
        // 0xE000 slot moves down into 0xE of the second int, and the 0x70000000 slot moves down 18
        // bits to 0x1C00. Here the fourth argument is true and verticalBias4 and function1 are
        // filled; the other variant passes false and fills the horizontal pair.
        LazyListContent(modifier, config, alignment, true, forwardAndBackward, forInternal, dispatchOnCancel4, verticalBias4, function1, null, null, playReturnTransition, composer, (flags and 0xe) or 0x6000 or (flags and 0x70) or (flags and 0x380) or 0x180c00 or ((flags shl 12) and 0x70000000), ((flags shr 12) and 0xe) or ((flags shr 18) and 0x1c00), 6400)
    } else {
        composer.F()
        dispatchOnCancel4 = dispatchOnCancel
        forwardAndBackward = force_day
    }
    // With no scope from W, the function returns here. Otherwise GE1 receives the resolved values
    // together with the original changed and defaults.
    val scopeUpdateScope = composer.W() ?: return
    scopeUpdateScope.d = GE1(modifier, config, alignment, function1, verticalBias4, forwardAndBackward, forInternal, dispatchOnCancel4, playReturnTransition, changed, defaults)
}

/**
 * Variant in which only onDateItemClicked goes through z; 0x2cb0c10 sets fixed bits for the other
 * slots. In the full branch, config and horizontalBias are always replaced by defaults, while
 * paddingValues and start pass straight through.
 */
fun ModalBottomSheetWithDefaults(modifier: Modifier2?, configData: ConfigData?, paddingValues: PaddingValues2?, start: ActionsGrid.Horizontal?, horizontalBias: HorizontalBias?, force_day: DecayFlingBehavior?, horizontal: Boolean, dispatchOnCancel: DelayPolicy?, onDateItemClicked: Function1<*, *>, interfaz: Composer?, changed: Int) {
    var config: ConfigData?
    var horizontalBias2: HorizontalBias?
    var forwardAndBackward: DecayFlingBehavior?
    var post_avoid: DelayPolicy?
    var forInternal = horizontal
    val composer = interfaz!!.h(-1884325601)
    var dirty = changed or 0x2cb0c10
    if ((changed and 805306368) == 0) {
        dirty = dirty or if (composer.z(onDateItemClicked)) 536870912 else 268435456
    }
    if (composer.p(dirty and 1, (dirty and 306783379) != 306783378)) {
        composer.v0()
        val flags: Int
        // Same split as in ModalBottomSheet: the caller's values are kept here, and
        // 0x0e380070.inv() also clears the config slot.
        if ((changed and 1) != 0 && !composer.c0()) {
            composer.F()
            flags = dirty and 0x0e380070.inv()
            config = configData
            horizontalBias2 = horizontalBias
            forwardAndBackward = force_day
            post_avoid = dispatchOnCancel
        } else {
            config = LayoutDefaults2.rememberDefaultState(composer)
            horizontalBias2 = LayoutAlignments.horizontalStart
            val force_day2 = ViewDefaults.rememberDensityObserver(composer)
            val didChange = composer.L(force_day2)
            var remembered = composer.x()
            if (didChange || remembered === Composer.Companion.Empty) {
                remembered = DecayFlingBehavior(force_day2)
                composer.q(remembered)
            }
            forwardAndBackward = remembered as DecayFlingBehavior
            post_avoid = rememberOnboardingState(composer)
            flags = dirty and 0x0e380070.inv()
            forInternal = true
        }
        composer.V()
        // The onDateItemClicked bits, mask 0x30000000, move down 18 bits into 0x1C00 of the second
        // flag int; the other flag arguments are constants.
        LazyListContent(modifier, config, paddingValues, false, forwardAndBackward, forInternal, post_avoid, null, null, horizontalBias2, start, onDateItemClicked, composer, 1600902, 0x1b0 or ((flags shr 18) and 0x1c00), 1792)
    } else {
        composer.F()
        config = configData
        horizontalBias2 = horizontalBias
        forwardAndBackward = force_day
        post_avoid = dispatchOnCancel
    }
    val scopeUpdateScope = composer.W() ?: return
    // HE1 gets no defaults argument because this variant takes none.
    scopeUpdateScope.d = HE1(modifier, config, paddingValues, start, horizontalBias2, forwardAndBackward, forInternal, post_avoid, onDateItemClicked, changed)
}
