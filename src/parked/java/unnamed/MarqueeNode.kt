/*
 * A modifier node that scrolls its content horizontally in a loop. Measuring lets the content take
 * its full width, clips the node to the constrained width and stores both widths. Drawing turns
 * the animated offset into a start position and draws the content, through the graphics layer when
 * there is one. When a gap would show, it draws a second copy one content width plus maxOffset
 * further on. Attaching gets the layer and starts the animation job, and detaching cancels the job
 * and releases the layer. restartAnimation cancels the running job and launches a new one.
 */
package unnamed

class MarqueeNode(
    var iterations: Int,
    var velocity: Int,
    var spacing: Int,
    edgeFade: ProtobufMapping,
    /**
     * Its sign selects the scroll direction
     */
    var scrollOffset: Float
) : Modifier2.StateHolder(), LayoutNodeModifier, DrawNodeModifier, ResultListener {

    /**
     * The job for the animation
     */
    var job: AiCreationNavigator? = null

    /**
     * Holds the recorded content while the node is attached; draw draws the content directly when
     * it is null.
     */
    var graphicsLayer: DrawLayer? = null

    /**
     * The measured width of the content
     */
    val contentWidth = IntCounter(0)

    /**
     * The content width constrained to the incoming constraints
     */
    val containerWidth = IntCounter(0)

    /**
     * Whether or not this modifier node is focused
     */
    val hasFocus = ComposeStateFactory.create(false)

    val edgeFade = ComposeStateFactory.create(edgeFade)

    val contentOffset = ComposeStateFactory.create(ContentOffset(0))

    /**
     * The animated scroll offset
     */
    val offsetAnimatable = Animatables.of(0f)

    /**
     * Derived from edgeFade and this node; getMaxOffset reads it as an Int, and draw uses it as
     * the gap between one copy of the content and the next.
     */
    val maxOffset = ComposeStateFactory.derived(DerivedValueLambda(3, edgeFade, this))

    /**
     * If a layer already exists, it is handed to the owner's graphics context before graphicsLayer
     * is taken from getParent; the animation then starts, because restartAnimation only launches
     * while attached.
     */
    override fun onAttach() {
        val layer = graphicsLayer
        val graphicsContext = NodeOwners.requireOwner(this).graphicsContext
        if (layer != null) {
            graphicsContext.setParent(layer)
        }
        graphicsLayer = graphicsContext.getParent()

        restartAnimation()
    }

    /**
     * The job is cancelled first so the animation does not keep running against a detached node.
     */
    override fun onDetach() {
        job?.cancel(null)
        job = null

        val layer = graphicsLayer
        if (layer != null) {
            NodeOwners.requireOwner(this).graphicsContext.setParent(layer)
            graphicsLayer = null
        }
    }

    override fun onResult(focus: FocusInfo) {
        hasFocus.value = focus.hasFocus
    }

    fun getMaxOffset(): Int {
        return (maxOffset.value as Number).toInt()
    }

    /**
     * Restarts the animation by relaunching the coroutine
     */
    fun restartAnimation() {
        // Cancel any running animation
        val previousJob = job
        previousJob?.cancel(null)

        // Only relaunch if the node is currently attached
        if (isAttached) {
            job = AppUtilities.launchCoroutineDefault(
                coroutineScope,
                block = {
                    // Wait for the previous animation job to finish
                    previousJob?.join()

                    // Begin the new animation sequence only if there are iterations
                    if (iterations > 0) {
                        AppUtilities.withContextSafe(
                            CoroutineDispatchers.DEFAULT,
                            MarqueeAnimationLoop(this@MarqueeNode, null)
                        )
                    }
                }
            )
        }
    }

    override fun MeasureScope2.measure(measurable: SyncMeasurable2, constraints: Long): Sizable {
        // The content is measured with no width limit, but the node reports only the constrained
        // width: 300 px of text under a 200 px limit gives contentWidth 300 and containerWidth
        // 200.
        val placeable = measurable.measure(ConstraintValues.copy(constraints, maxWidth = Int.MAX_VALUE))
        containerWidth.set(ConstraintMath.constrainWidth(placeable.width, constraints))
        contentWidth.set(placeable.width)

        return MeasureScope2.layout(this, containerWidth.get(), placeable.height, PlacementLambda(placeable, 6))
    }

    // Intrinsic measurements

    override fun IntrinsicMeasureContext.minIntrinsicHeight(measurable: IntrinsicSource, width: Int): Int {
        return measurable.minIntrinsicHeight(Int.MAX_VALUE)
    }

    override fun IntrinsicMeasureContext.maxIntrinsicHeight(measurable: IntrinsicSource, width: Int): Int {
        return measurable.maxIntrinsicHeight(Int.MAX_VALUE)
    }

    /**
     * Returning zero lets a parent make the marquee as narrow as it likes, since the content is
     * clipped and scrolled rather than laid out in full.
     */
    override fun IntrinsicMeasureContext.minIntrinsicWidth(measurable: IntrinsicSource, height: Int): Int {
        return 0
    }

    override fun IntrinsicMeasureContext.maxIntrinsicWidth(measurable: IntrinsicSource, height: Int): Int {
        return measurable.maxIntrinsicWidth(Int.MAX_VALUE)
    }

    override fun ContentPainter.draw() {
        // A positive scrollOffset means moving right; startX is the content position placed at the
        // container's left edge, derived from the animated value for each direction and layout
        // direction.
        val isMovingRight = Dimensions.compare(scrollOffset, 0f) > 0

        val startX = if (isMovingRight) {
            when (layoutDirection) {
                ReadingDirection.Ltr -> offsetAnimatable.currentValue()
                ReadingDirection.Rtl -> -offsetAnimatable.currentValue() + contentWidth.get() * 2 + getMaxOffset() - containerWidth.get()
            }
        } else {
            when (layoutDirection) {
                ReadingDirection.Ltr -> -offsetAnimatable.currentValue() + contentWidth.get() + getMaxOffset()
                ReadingDirection.Rtl -> offsetAnimatable.currentValue() + contentWidth.get() - containerWidth.get()
            }
        }

        // With contentWidth 100, containerWidth 60, maxOffset 20, LTR and a moving-right offset of
        // 90: startX is 90, so the start is painted because 90 < 100, and the end is painted
        // because 150 > 120, placing the second copy at 120 - 90 = 30.
        val shouldPaintStart = startX < contentWidth.get()
        val shouldPaintEnd = containerWidth.get() + startX > getMaxOffset() + contentWidth.get()

        val secondColumnOffset = (getMaxOffset() + contentWidth.get()).toFloat()

        val scope = paintScope
        // The low 32 bits of the packed size hold the float bits of the height.
        val layerHeight = Float.fromBits((scope.packedSize() and 0xffffffffL).toInt())
        val layer = graphicsLayer
        if (layer != null) {
            // Packed size: content width in the high bits, rounded height in the low bits
            recordLayer(
                (Rounding.toInt(layerHeight).toLong() and 0xffffffffL) or (contentWidth.get().toLong() shl 32),
                layer,
                DrawLambda(this, 6)
            )
        }

        val clipWidth = containerWidth.get().toFloat()
        val clipHeight = Float.fromBits((scope.packedSize() and 0xffffffffL).toInt())
        val drawState = scope.drawState
        val savedSize = drawState.packedSize()
        // The save, the clip and the translation are each undone in finally blocks in reverse
        // order, so the canvas is restored even if drawing throws.
        drawState.canvas().save()
        try {
            drawState.transform.clipRect(0f, 0f, clipWidth, clipHeight, 1)
            val shift = -startX
            drawState.transform.translate(shift, 0f)
            try {
                val currentLayer = graphicsLayer
                if (currentLayer != null) {
                    if (shouldPaintStart) {
                        LayerDrawing.drawLayer(this, currentLayer)
                    }
                    if (shouldPaintEnd) {
                        // If the content should wrap around the end of container paint a second time
                        drawState.transform.translate(secondColumnOffset, 0f)
                        try {
                            LayerDrawing.drawLayer(this, currentLayer)
                        } finally {
                            drawState.transform.translate(-secondColumnOffset, -0f)
                        }
                    }
                } else {
                    if (shouldPaintStart) {
                        drawContent()
                    }
                    if (shouldPaintEnd) {
                        // If the content should wrap around the end of container paint a second time
                        drawState.transform.translate(secondColumnOffset, 0f)
                        try {
                            drawContent()
                        } finally {
                            drawState.transform.translate(-secondColumnOffset, -0f)
                        }
                    }
                }
            } finally {
                drawState.transform.translate(-shift, -0f)
            }
        } finally {
            DrawStateUtils.restore(drawState, savedSize)
        }
    }
}
