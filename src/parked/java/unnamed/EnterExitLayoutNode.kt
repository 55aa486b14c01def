/*
 * A layout modifier node that measures its child and, while animation is allowed, animates the
 * container size, an alignment correction and a slide offset across the PreEnter, Visible and
 * PostExit states of an enter/exit transition. Sizes and offsets are packed into a Long, with the
 * width or x in the high 32 bits and the height or y in the low 32 bits. A lookahead measure
 * records the child's size in lastSize, and the main measure then animates from that size.
 * lastAlignment is captured the first time a transition is measured and is cleared once the
 * transition settles. onReset clears lastSize, so the main pass falls back to the freshly measured
 * size until another lookahead runs.
 */
package unnamed

class EnterExitLayoutNode(transition: MutableStateOf<EnterExitState>, offsetAnimation: MutableStateOf<EnterExitState>.DeferredAnimation<IntSizeEquality, AnimationVector2>?, sizeAnimation: MutableStateOf<EnterExitState>.DeferredAnimation<Offset, AnimationVector2>?, shiftAnimation: MutableStateOf<EnterExitState>.DeferredAnimation<Offset, AnimationVector2>?, enterData: ScopeBase, exitData: LayoutHost, shouldAnimate: () -> Boolean, initializer: Initializer) :
    ModifierNode() {
    var transition: MutableStateOf<EnterExitState> = transition
    var offsetAnimation: MutableStateOf<EnterExitState>.DeferredAnimation<IntSizeEquality, AnimationVector2>? = offsetAnimation
    var sizeAnimation: MutableStateOf<EnterExitState>.DeferredAnimation<Offset, AnimationVector2>? = sizeAnimation
    var shiftAnimation: MutableStateOf<EnterExitState>.DeferredAnimation<Offset, AnimationVector2>? = shiftAnimation
    var enterData: ScopeBase = enterData
    var exitData: LayoutHost = exitData
    var shouldAnimate: () -> Boolean = shouldAnimate
    var initializer: Initializer = initializer
    /**
     * Packed size from the last lookahead measure. It stays UNSET until then and again after
     * onReset.
     */
    var lastSize: Long = SizeConstants.UNSET
    /**
     * The alignment held for the running transition. It is null whenever the current and target
     * states match.
     */
    var lastAlignment: FlingBehavior? = null

    init {
        ConstraintsMath.create(0, 0, 15)
    }

    /**
     * Entering uses the enter changeSize spec and exiting uses the exit one. Any other segment, or
     * a missing spec, falls back to the default size spec.
     */
    val alignmentProvider: (MutableStateOf.Segment<EnterExitState>) -> AnimationSpec<IntSizeEquality> =
        {
            val alignmentSpring = if (it.isTransitioningTo(
                    EnterExitState.PreEnter,
                    EnterExitState.Visible
                )) this.enterData.current().changeSize?.animationSpec
            else if (it.isTransitioningTo(
                    EnterExitState.Visible,
                    EnterExitState.PostExit
                )) this.exitData.current().changeSize?.animationSpec else DefaultAnimationSpecs.SIZE
            alignmentSpring ?: DefaultAnimationSpecs.SIZE
        }
    /**
     * Same selection as alignmentProvider, but it reads the slide specs and falls back to the
     * default offset spec.
     */
    val offsetProvider: (MutableStateOf.Segment<EnterExitState>) -> AnimationSpec<Offset> =
        { if (it.isTransitioningTo(EnterExitState.PreEnter, EnterExitState.Visible)) this.enterData.current().slide?.animationSpec ?: DefaultAnimationSpecs.OFFSET else if (it.isTransitioningTo(EnterExitState.Visible, EnterExitState.PostExit)) this.exitData.current().slide?.animationSpec ?: DefaultAnimationSpecs.OFFSET else DefaultAnimationSpecs.OFFSET }

    override fun onReset() {
        lastSize = SizeConstants.UNSET
    }

    /**
     * While entering, the enter alignment wins and the exit alignment is the fallback. In every
     * other segment the order is reversed. The result is null when neither side has a changeSize
     * alignment.
     */
    fun computeAlignment(): FlingBehavior? {
        return if (transition.currentSegment().isTransitioningTo(
                EnterExitState.PreEnter,
                EnterExitState.Visible
            )
        ) {
            enterData.current().changeSize?.alignment ?: exitData.current().changeSize?.alignment
        } else {
            exitData.current().changeSize?.alignment ?: enterData.current().changeSize?.alignment
        }
    }

    override fun measure(scope: LayoutScope, measurable: Measurable, constraints: Long): MeasureResult {
        val start = transition.currentState.valueState.value
        val end = transition.targetState.value
        // The alignment is chosen only once per transition, so later measures keep it even if
        // computeAlignment changes. Settling clears it so that the next transition chooses again,
        // defaulting to TopStart.
        if (start != end) {
            if (lastAlignment == null) {
                lastAlignment = computeAlignment() ?: FlingBehavior.TopStart
            }
        } else {
            lastAlignment = null
        }
        return if (scope.isLookingAhead()) {
            val placeable = measurable.measure(constraints)
            // The mask stops the height's sign bits from overwriting the width. For example, width
            // 100 and height 40 pack to (100 shl 32) or 40.
            lastSize = (placeable.width.toLong() shl 32) or (4294967295L and placeable.height.toLong())
            LayoutScope.layoutEmpty(scope, (lastSize shr 32).toInt(), (lastSize and 4294967295L).toInt()) {
                Placeable.PlacementScope.placeChild(it, placeable, 0, 0)
            }
        } else {
            if (shouldAnimate()) {
                // Called before measuring. Its result becomes the layer block passed to
                // placeWithLayer.
                val initializerCallback = initializer.init()
                val placeable = measurable.measure(constraints)
                val currentSize = (placeable.width.toLong() shl 32) or (4294967295L and placeable.height.toLong())
                // The lookahead size is preferred when one is recorded; otherwise the size just
                // measured is used.
                val containerSize = if (!IntSizeEquality.isEqual(lastSize, SizeConstants.UNSET)) lastSize else currentSize
                // The target size for each state: PreEnter and PostExit apply that side's
                // changeSize size function to containerSize, and Visible keeps containerSize.
                // Without offsetAnimation, the current size is used.
                val containerValue = offsetAnimation?.animate(
                    alignmentProvider,
                    {
                        IntSizeEquality(
                            when (it) {
                                EnterExitState.PreEnter -> enterData.current().changeSize?.size?.invoke(IntSizeEquality(containerSize))?.packedValue ?: containerSize
                                EnterExitState.Visible -> containerSize
                                EnterExitState.PostExit -> exitData.current().changeSize?.size?.invoke(IntSizeEquality(containerSize))?.packedValue ?: containerSize
                            }
                        )
                    }) ?.value ?.packedValue ?: currentSize
                // The animated size is clamped to the incoming constraints before it becomes the
                // layout size.
                val sizeValue = ConstraintsMath.constrain(constraints, containerValue)
                // A correction for an alignment that changed after the transition began. It is
                // non-zero only in PostExit with an exit changeSize, where it is the difference
                // between computeFling for the current and the held alignment, computed from
                // containerSize and the exit target size.
                val riseValue = sizeAnimation?.animate({ _ -> DefaultAnimationSpecs.OFFSET }, {
                        if (lastAlignment != null && computeAlignment() != null && lastAlignment != computeAlignment()) {
                            when (it) {
                                EnterExitState.PreEnter -> Offset(0L)
                                EnterExitState.Visible -> Offset(0L)
                                EnterExitState.PostExit -> {
                                    val changeSize = exitData.current().changeSize
                                    if (changeSize != null) {
                                        val targetSize = changeSize.size!!.invoke(IntSizeEquality(containerSize)).packedValue
                                        Offset(
                                            Offset.minus(
                                                computeAlignment()!!.computeFling(containerSize, targetSize, LayoutDirection.Ltr),
                                                lastAlignment!!.computeFling(containerSize, targetSize, LayoutDirection.Ltr)
                                            )
                                        )
                                    } else {
                                        Offset(0L)
                                    }
                                }
                            }
                        }  else {
                            Offset(0L)
                        }
                    }
                ) ?.value ?.packedValue ?: 0L
                // The slide target is the enter slide in PreEnter, the exit slide in PostExit and
                // zero in Visible, all computed from containerSize. A missing slide counts as
                // zero.
                val sizeAnimationV = shiftAnimation?.animate(offsetProvider, {
                        val enterSlide = enterData.current().slide?.slideOffset?.invoke(
                            IntSizeEquality(
                                containerSize
                            )
                        ) ?.packedValue ?: 0L
                        val exitSlide = exitData.current().slide?.slideOffset?.invoke(
                            IntSizeEquality(
                                containerSize
                            )
                        ) ?.packedValue ?: 0L
                        Offset(
                            when (it) {
                                EnterExitState.PreEnter -> enterSlide
                                EnterExitState.Visible -> 0L
                                EnterExitState.PostExit -> exitSlide
                            }
                        )
                    }
                ) ?.value ?.packedValue ?: 0L
                // Zero when no transition is running, because lastAlignment is then null. Layout
                // direction is always Ltr here.
                val moveValue = lastAlignment?.computeFling(containerSize, sizeValue, LayoutDirection.Ltr) ?: 0L
                val totalOffset = Offset.plus(moveValue, sizeAnimationV)
                return LayoutScope.layoutEmpty(scope, (sizeValue shr 32).toInt(), (sizeValue and 4294967295L).toInt()) {
                    Placeable.PlacementScope.callbackContainer(it, placeable)
                    // riseValue is added per component after the other offsets are combined. For
                    // example, a total of (10, 5) plus a rise of (-3, 0) gives (7, 5), which is
                    // then added to the child's lastPosition.
                    val x = (totalOffset shr 32).toInt() + (riseValue shr 32).toInt()
                    val y = (totalOffset and 4294967295L).toInt() + (riseValue and 4294967295L).toInt()
                    placeable.placeWithLayer(Offset.plus((x.toLong() shl 32) or (y.toLong() and 4294967295L), placeable.lastPosition), 0.0f, initializerCallback)
                }
            } else {
                // With animation turned off, the child is laid out at its own size at the origin,
                // and lastSize is left untouched.
                val placeable = measurable.measure(constraints)
                LayoutScope.layoutEmpty(scope, placeable.width, placeable.height) {
                    Placeable.PlacementScope.placeChild(it, placeable, 0, 0)
                }
            }
        }
    }
}
