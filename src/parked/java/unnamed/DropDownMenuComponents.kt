/*
 * Builds a drop-down menu container and its items by making calls on the composer object passed
 * in. DropDownMenuContent drives two animated values from a transition on expandedStates, keeps a
 * layer block in the composer, and hands it with shape, color and elevations to tp3.a.
 * DropDownMenuItems emits one node whose size limits come from this object's constants, then emits
 * its content through Hy3.a. Both fold per-argument bits into a changed mask, do their work only
 * when composer.p allows it, and end by storing an object holding their arguments on the scope
 * from composer.W.
 */
package unnamed

/**
 * Drop-down menu content and item components.
 */
object DropDownMenuComponents {

    val minWidth = 48f
    /**
     * Tied to minWidth, so changing minWidth also changes the minimum item height that
     * DropDownMenuItems passes to re3.k.
     */
    val minHeight = minWidth
    val itemSpacing = 12f
    val iconSize = 8f

    /**
     * Used as the upper width bound that DropDownMenuItems passes to re3.k; maxHeight below is the
     * height bound in the same call.
     */
    val maxWidth = 112f
    val maxHeight = 280f

    public fun DropDownMenuContent(
        modifier: d62,
        expandedStates: ha2,
        transitionStates: da2,
        scrollState: u23,
        shape: N93,
        containerColor: Long,
        tonalElevation: Float,
        shadowElevation: Float,
        content: cY,
        composition: uZ?,
        finalizationsNumber: Int,
    ) {
        // The composition argument must be non-null, or the !! throws before anything is emitted.
        val composer = composition!!.h(848986741)
        // Each argument sets one of two bits in its own group, chosen by what the composer reports
        // for it. For example, modifier gives 4 or 2 and expandedStates gives 32 or 16. No bit is
        // added for transitionStates, so its group (256/128) stays zero unless finalizationsNumber
        // already sets it.
        val changed = finalizationsNumber or
                (if (composer.L(modifier)) 4 else 2) or
                (if (composer.L(expandedStates)) 32 else 16) or
                (if (composer.L(scrollState)) 2048 else 1024) or
                (if (composer.L(shape)) 16384 else 8192) or
                (if (composer.e(containerColor)) 131072 else 65536) or
                (if (composer.c(tonalElevation)) 1048576 else 524288) or
                (if (composer.c(shadowElevation)) 8388608 else 4194304) or
                (if (composer.L(null)) 67108864 else 33554432) or
                (if (composer.z(content)) 536870912 else 268435456)

        // When p returns false, none of the content below is built and only F is called.
        if (composer.p(changed and 1, (changed and 0x12492493) != 306783378)) {
            // The expandedStates bit group is shifted down into the low bits and combined with
            // 0x30, so SF3.d gets flags for its own first argument.
            val transition = SF3.d(expandedStates, "DropDownMenu", composer, (((changed shr 3) and 0xe) or 0x30) and 0x7e)
            val spatialSpec = j72.b(i72.FastSpatial, composer)
            val effectsSpec = j72.b(i72.FastEffects, composer)
            val converter = jV3.a
            val currentState = transition.a_4

            // The first animated value goes from a scale picked from the current state to one
            // picked from the target state. For example, when the menu is closing, current true
            // and target false give 1.0 and 0.8 for SF3.c.
            val enteredExpandedStates = currentState.b.getValue() as Boolean
            // Each M call here is followed by a U(false), so every scale choice sits inside its
            // own keyed group.
            composer.M(143964305)
            val scaleTarget = if (enteredExpandedStates) 1.0f else .8f
            composer.U(false)
            val targetState = transition.d
            val targetExpanded = targetState.getValue() as Boolean
            composer.M(143964305)
            val scaleStart = if (targetExpanded) 1.0f else .8f
            composer.U(false)
            transition.e()
            composer.M(-745957716)
            composer.U(false)
            val rescaleDuration = SF3.c(
                transition,
                scaleTarget,
                scaleStart,
                spatialSpec,
                converter,
                composer,
                0x0
            )

            // The second value uses the same pattern but ranges over 0 and 1 and uses the effects
            // spec instead of the spatial spec.
            val enteredExpandedStates2 = currentState.b.getValue() as Boolean
            composer.M(892761509)
            val scaleTarget2 = if (enteredExpandedStates2) 1.0f else 0.0f
            composer.U(false)
            val targetExpanded2 = targetState.getValue() as Boolean
            composer.M(892761509)
            val scaleStart2 = if (!targetExpanded2) 0.0f else 1.0f
            composer.U(false)
            transition.e()
            composer.M(2839488)
            composer.U(false)
            val rescaleDuration2 = SF3.c(
                transition,
                scaleTarget2,
                scaleStart2,
                effectsSpec,
                converter,
                composer,
                0x0
            )

            // The value read from El1.a_4 is cast to Boolean and passed into the layer block.
            val local = composer.k(El1.a_4)
            val drawScale = local as Boolean
            val companion = d62.a.a
            // The cached block is rebuilt when the composer reports a change for drawScale or for
            // either animated value, or when the expandedStates group carries bit 32.
            val invalid = composer.b(drawScale) or composer.L(rescaleDuration) or
                    ((changed and 0x70) == 32) or composer.L(rescaleDuration2)
            // Reuse the remembered layer block unless one of its inputs changed
            var layerBlock = composer.x()
            // A stored value equal to uZ.a.a means nothing has been stored yet, so a block is
            // created even when nothing changed.
            if (invalid || layerBlock === uZ.a.a) {
                val block = y22(drawScale, expandedStates, transitionStates, rescaleDuration, rescaleDuration2)
                composer.q(block)
                layerBlock = block
            }
            // The cast is unchecked because x() returns whatever was stored, either a y22 built
            // above or an earlier one.
            @Suppress("UNCHECKED_CAST")
            val layerModifier = I41.a(companion, layerBlock as Function1<Any?, Unit>)
            // The caller's modifier, scroll state and content are wrapped under a fixed key as the
            // surface body, not applied to the outer layer modifier.
            val surfaceContent = dY.b(-1463404422, B22(modifier, scrollState, content), composer)
            val shifted9 = changed shr 9
            val shifted6 = changed shr 6
            // The shape, color and elevation bit groups of changed are shifted right by 9 and 6
            // and masked to build tp3.a's flag argument; 0L is passed as its fourth argument.
            tp3.a(
                layerModifier, shape, containerColor, 0L, tonalElevation, shadowElevation, surfaceContent, composer,
                (shifted9 and 0x380) or ((shifted9 and 0x70) or 0xc00000) or (0xe000 and shifted6) or
                        (0x70000 and shifted6) or (shifted6 and 0x380000),
                8
            )
        } else {
            composer.F()
        }
        // W may return null; when it does not, the z22 stored on the scope holds every original
        // argument, including the caller's finalizationsNumber rather than the computed mask.
        val scope = composer.W()
        if (scope != null) {
            scope.d = z22(
                modifier, expandedStates, transitionStates, scrollState, shape, containerColor,
                tonalElevation, shadowElevation, content, finalizationsNumber
            )
        }
    }

    /**
     * Flags come from the composition integer, and the parent composer is the argument before it.
     */
    fun DropDownMenuItems(
        action: cY,
        onClick: () -> Unit,
        alignment: d62.a,
        imageVector: cY?,
        textStyle: Boolean,
        colors: v22,
        contentPadding: Up2,
        parentComposer: uZ?, composition: Int,
    ) {
        // A null parentComposer makes the !! throw.
        val composer = parentComposer!!.h(-1325192924)

        // A group is only queried when the caller left its bits at zero. For example, if
        // composition already has bits in 0x30, onClick is never passed to composer.z and the
        // caller's bits are kept.
        var changed = if ((composition and 6) == 0) (if (composer.z(action)) 4 else 2) or composition else composition
        if ((composition and 0x30) == 0) {
            changed = changed or (if (composer.z(onClick)) 32 else 16)
        }
        if ((composition and 0x180) == 0) {
            changed = changed or (if (composer.L(alignment)) 256 else 128)
        }
        if ((composition and 0xc00) == 0) {
            // Two groups query the composer with null, because no parameter of this method fills
            // them.
            changed = changed or (if (composer.z(null)) 2048 else 1024)
        }
        if ((composition and 0x6000) == 0) {
            changed = changed or (if (composer.z(imageVector)) 16384 else 8192)
        }
        if ((0x30000 and composition) == 0) {
            changed = changed or (if (composer.b(textStyle)) 131072 else 65536)
        }
        if ((0x180000 and composition) == 0) {
            changed = changed or (if (composer.L(colors)) 1048576 else 524288)
        }
        if ((0xc00000 and composition) == 0) {
            changed = changed or (if (composer.L(contentPadding)) 8388608 else 4194304)
        }
        if ((0x6000000 and composition) == 0) {
            changed = changed or (if (composer.L(null)) 67108864 else 33554432)
        }

        // This is the same gate as in DropDownMenuContent with a different mask; the else branch
        // only calls F.
        if (composer.p(changed and 1, (0x2492493 and changed) != 38347922)) {
            // The click handling from mQ.b receives alignment, textStyle and onClick, and re3.d
            // wraps it with 1.0f.
            val pointerModifier = re3.d(mQ.b(alignment, null, GU2.a(6), textStyle, null, onClick, 24), 1.0f)

            // Padding is added after the size limits, so contentPadding goes on the already
            // constrained modifier.
            val sizeConstraints = re3.k(pointerModifier, maxWidth, minHeight, maxHeight, 8)
            val paddedModifier = Op2.e(sizeConstraints, contentPadding)

            val verticalAlignment = h6.a.k
            val measurePolicy = DV2.a(aj.a, verticalAlignment, composer, 0x30)

            val compositeKey = composer.H()
            val localMap = composer.P()
            val modifier = tZ.c(composer, paddedModifier)
            val factory = mZ.a.b_4
            // C opens a node and the U(true) after the content closes it. In between, E creates a
            // node from the factory when S is true, and o is called instead when it is not.
            composer.C()
            if (composer.S) {
                composer.E(factory)
            } else {
                composer.o()
            }
            // The measure policy, local map, composite key and modifier are set in this order. The
            // key is only written when S is true or the value from x differs from it.
            V30.e(composer, measurePolicy, mZ.a.f_2)
            V30.e(composer, localMap, mZ.a.e_3)
            val setCompositeKey = mZ.a.g
            if (composer.S || composer.x() != compositeKey) {
                UZ3.a(compositeKey, composer, compositeKey, setCompositeKey)
            }
            V30.e(composer, modifier, mZ.a.d_3)

            // The composer value read from HJ3.a_4 must be an EJ3, or the cast throws.
            val contentType = (composer.k(HJ3.a_4) as EJ3).m

            Hy3.a(
                contentType, dY.b(
                    865999929,
                    E22(colors, textStyle, imageVector, action),
                    composer,
                ),
                composer,
                0x30
            )

            composer.U(true)
        } else {
            composer.F()
        }
        // As in DropDownMenuContent, a non-null scope gets an A22 holding the original arguments
        // and flags.
        val scope = composer.W()
        if (scope != null) {
            scope.d = A22(action, onClick, alignment, imageVector, textStyle, colors, contentPadding, composition)
        }
    }

}
