/*
 * Builds spring animation specs with stiffness 400 and wraps them in TransitionData holders for
 * size-change, fade and slide transitions. ChangeSizeHolder and SourceHolder each carry one
 * TransitionData with a single part supplied. The *Default methods read a bitmask. When bit 1 is
 * set, a built-in spring replaces the passed spec. When bit 1 is clear, the passed spec must be
 * non-null, or !! throws. Bit 2 picks bottom instead of top as the anchor.
 */
package unnamed

object AnimationSpecs {
    /**
     * Converts between a packed integer offset and a float pair using the two nested function
     * objects at the end of this object.
     */
    val intOffsetConverter = ValueConverter(IntOffsetToVector, VectorToIntOffset)
    /**
     * Unlike the offset and size specs, the float spec gets no visibility threshold.
     */
    val floatSpec: TweenSpecFactory<Float> = springSpec(stiffness = 400f)
    val intOffsetSpec: TweenSpecFactory<PackedIntOffset>
    val intSizeSpec: TweenSpecFactory<IntSizeValue>

    init {
        // (1, 1) packed into one long, used as visibility threshold
        val l: Long = 1
        // Both halves hold 1: (1 and 0xffffffff) or (1 shl 32) gives 0x1_0000_0001. The offset and
        // size specs share this packed value.
        val packed = l and 0xffffffffL or (l shl 32)
        intOffsetSpec = springSpec(stiffness = 400f, visibilityThreshold = PackedIntOffset(packed))
        intSizeSpec = springSpec(stiffness = 400f, visibilityThreshold = IntSizeValue(packed))
    }

    /** Expand or shrink parent size when content size changes. */
    fun alignmentAnimation(
        alignment: ContentAlignment,
        animationSpec: MotionSpec,
        function: Function1<*, *>,
    ): ChangeSizeHolder =
        ChangeSizeHolder(
            TransitionData(
                changeSize = ChangeSize(alignment, animationSpec, function)
            )
        )

    fun alignmentAnimationDefault(
        animationSpec: MotionSpec?,
        defaultsMask: Int,
    ): ChangeSizeHolder {
        val top = AlignmentDefaults.top
        // Bit 1 set means animationSpec is ignored and may be null. The spring gets the same (1,
        // 1) size threshold used in the init block.
        val spec = if ((defaultsMask and 1) != 0) {
            val l: Long = 1
            springSpec(stiffness = 400f, visibilityThreshold = IntSizeValue(l and 0xffffffffL or (l shl 32)))
        } else {
            animationSpec!!
        }
        val bottom = AlignmentDefaults.bottom
        // A mask of 2 or 3 gives bottom; any mask without bit 2 gives top.
        val expandFrom = if ((defaultsMask and 2) != 0) bottom else top
        // expandFrom is always either top or bottom, so this method never reaches the center
        // branch.
        val alignment = if (expandFrom == top) {
            AlignmentDefaults.topCenter
        } else if (expandFrom == bottom) {
            AlignmentDefaults.bottomCenter
        } else {
            AlignmentDefaults.center
        }
        return alignmentAnimation(
            alignment = alignment,
            animationSpec = spec,
            function = SheetDismissLambda(InitialSizeLambda.instance, 0)
        )
    }

    /** Fade in/out content. */
    fun offsetAnimation(
        animationSpec: OffsetSpecHolder?,
        defaultsMask: Int,
    ): ChangeSizeHolder {
        // With bit 1 set, a plain float spring is used; otherwise animationSpec must be non-null.
        // The result carries only a fade part.
        val spec = if ((defaultsMask and 1) != 0) springSpec<Float>(stiffness = 400f) else animationSpec!!
        return ChangeSizeHolder(
            TransitionData(
                fade = FadeSpec(spec)
            )
        )
    }

    /**
     * Builds the same fade spec as offsetAnimation but returns it in a SourceHolder.
     */
    fun offsetTransition(
        animationSpec: OffsetSpecHolder?,
        defaultsMask: Int,
    ): SourceHolder {
        val spec = if ((defaultsMask and 1) != 0) springSpec<Float>(stiffness = 400f) else animationSpec!!
        return SourceHolder(
            TransitionData(
                fade = FadeSpec(spec)
            )
        )
    }

    fun alignmentTransition(
        alignment: ContentAlignment,
        animationSpec: MotionSpec,
        function: Function1<*, *>,
    ): SourceHolder =
        SourceHolder(
            TransitionData(
                changeSize = ChangeSize(alignment, animationSpec, function)
            )
        )

    /**
     * Anchors at bottomEnd with the (1, 1) size threshold, and passes UnitLambda.instance as the
     * size function.
     */
    fun centerTransition(): SourceHolder {
        val l: Long = 1
        val spec = springSpec(stiffness = 400f, visibilityThreshold = IntSizeValue(l and 0xffffffffL or (l shl 32)))
        return alignmentTransition(
            alignment = AlignmentDefaults.bottomEnd,
            animationSpec = spec,
            function = UnitLambda.instance
        )
    }

    /**
     * Mirrors alignmentAnimationDefault bit for bit. The differences are that it returns a
     * SourceHolder and passes a MultiLambda as the size function.
     */
    fun alignmentTransitionDefault(
        animationSpec: OffsetSpecHolder?,
        defaultsMask: Int,
    ): SourceHolder {
        val top = AlignmentDefaults.top
        val spec = if ((defaultsMask and 1) != 0) {
            val l: Long = 1
            springSpec(stiffness = 400f, visibilityThreshold = IntSizeValue(l and 0xffffffffL or (l shl 32)))
        } else {
            animationSpec!!
        }
        val bottom = AlignmentDefaults.bottom
        val shrinkTowards = if ((defaultsMask and 2) != 0) bottom else top
        // As above, shrinkTowards is only ever top or bottom, so the center branch is not reached.
        val alignment = if (shrinkTowards == top) {
            AlignmentDefaults.topCenter
        } else if (shrinkTowards == bottom) {
            AlignmentDefaults.bottomCenter
        } else {
            AlignmentDefaults.center
        }
        return alignmentTransition(
            alignment = alignment,
            animationSpec = spec,
            function = MultiLambda(VisibleStateHolder.instance, 0)
        )
    }

    fun offsetSpecTransition(
        spec: TweenSpecFactory<*>,
        function: Function1<*, *>,
    ): SourceHolder {
        // The function is wrapped in a FunctionAdapter and paired with the given spec; only the
        // slide part is supplied.
        val adapter = FunctionAdapter(function, 3)
        return SourceHolder(
            TransitionData(
                slide = SpecAdapter(adapter, spec)
            )
        )
    }

    object IntOffsetToVector : Function1<IntOffsetValue, FloatPair> {
        override fun invoke(offset: IntOffsetValue): FloatPair {
            // A single long holds both coordinates; unpackX and unpackY split it into the two
            // floats of the pair.
            val packed = offset.packedValue
            return FloatPair(
                IntOffsetValue.unpackX(packed),
                IntOffsetValue.unpackY(packed)
            )
        }
    }

    object VectorToIntOffset : Function1<FloatPair, IntOffsetValue> {
        override fun invoke(vector: FloatPair): IntOffsetValue {
            // Packs the pair's x and y back into one long, so it round-trips with
            // IntOffsetToVector.
            val packed = IntPacking.pack(vector.x, vector.y)
            return IntOffsetValue(packed)
        }
    }
}
