/*
 * Acts as the draw scope handed to draw modifiers, forwarding every drawing and unit-conversion
 * call to one owned CanvasDrawScope. drawChildNode records the modifier being drawn in node and
 * swaps the canvas context to the child's density, layout direction, canvas, size and layer for
 * the length of its draw call. It then restores everything. onFrame, reached while that draw runs,
 * draws whatever lies below the recorded node: every draw node in the next draw subtree, or else
 * the wrapped coordinator's content.
 */
package unnamed

class DrawScopeDelegate : DrawScopeWrapper, FrameListener2 {
  /**
   * Set only for the length of a drawChildNode call and restored afterwards, so a nested call
   * leaves the outer node in place.
   */
  var node: DrawModifier? = null

  val drawScope: CanvasDrawScope = CanvasDrawScope()

  override val density: Float
    get() = drawScope.density

  override val layoutDirection: LayoutDirection
    get() = drawScope.drawParams.layoutDirection

  override val size: Long
    get() = drawScope.size

  override val drawContextInfo: CanvasDrawScope.DrawParamsState
    get() = drawScope.drawContext

  override val center: Long
    get() = drawScope.center

  override val fontScale: Float
    get() = drawScope.fontScale

  override fun roundToPx(a: Float): Int = drawScope.roundToPx(a)

  /**
   * Computed straight from density, for example density 2.5 and 4 give 10 pixels.
   */
  override fun toPx(a: Float): Float {
    val d = drawScope
    val density = d.density
    return density * a
  }

  override fun drawLayoutDefaults(
    layout: Layout,
    offset: Long,
    size: Long,
    offset2: Long,
    size2: Long,
    alpha: Float,
    paint: Paint2,
    colorFilter: ColorFilterHolder?,
    blendMode: Int,
    filterQuality: Int,
  ) {
    drawScope.drawLayoutDefaults(layout,offset,size,offset2,size2,alpha,paint,colorFilter,blendMode,filterQuality)
  }

  override fun drawRect(
    color: Long,
    alpha: Float,
    size: Long,
    paint: Paint2,
  ) {
    drawScope.drawRect(color,alpha,size,paint)
  }

  override fun drawRect(
    brush: GradientSpec,
    topLeft: Long,
    size: Long,
    alpha: Float,
    style: Paint2,
    blendMode: Int,
  ) {
    drawScope.drawRect(brush,topLeft,size,alpha,style,blendMode)
  }

  override fun drawPath(
    path: Path,
    brush: GradientSpec,
    alpha: Float,
    style: Paint2,
    blendMode: Int,
  ) {
    drawScope.drawPath(path,brush,alpha,style,blendMode)
  }

  override fun drawPath(
    path: Path,
    color: Long,
    alpha: Float,
    style: Paint2,
  ) {
    drawScope.drawPath(path,color,alpha,style)
  }

  override fun drawRoundRect(
    brush: GradientSpec,
    topLeft: Long,
    size: Long,
    cornerRadius: Long,
    alpha: Float,
    style: Paint2,
  ) {
    drawScope.drawRoundRect(brush,topLeft,size,cornerRadius,alpha,style)
  }

  override fun drawTextLayout(
    layout: Layout,
    paint: Paint2,
    scanResult: ScanResult?,
  ) {
    drawScope.drawTextLayout(layout,paint,scanResult)
  }

  override fun drawRoundRect(
    color: Long,
    topLeft: Long,
    size: Long,
    cornerRadius: Long,
    style: Paint2,
  ) {
    drawScope.drawRoundRect(color,topLeft,size,cornerRadius,style)
  }

  override fun drawBitmap(
    bitmap: Layer2,
    offset: Long,
    size: Long,
    scaleX: Float,
    scaleY: Float,
  ) {
    drawScope.drawBitmap(bitmap,offset,size,scaleX,scaleY)
  }

  override fun drawArc(
    color: Long,
    startAngle: Float,
    sweepAngle: Float,
    topLeft: Long,
    size: Long,
    alpha: Float,
    style: DrawStyle,
  ) {
    drawScope.drawArc(color,startAngle,sweepAngle,topLeft,size,alpha,style)
  }

  override fun drawOval(
    color: Long,
    topLeft: Long,
    size: Long,
    alpha: Float,
    style: Paint2,
    colorFilter: ColorFilterHolder?,
    blendMode: Int,
  ) {
    drawScope.drawOval(color,topLeft,size,alpha,style,colorFilter,blendMode)
  }

  /**
   * The inverse of toPx, for example 10 pixels at density 2.5 give 4.
   */
  override fun toDp(a: Float): Float {
    val d = drawScope
    val density = d.density
    return a / density
  }

  override fun toDp(a: Int): Float = drawScope.toDp(a)

  override fun toDp(a: Long): Float = drawScope.toDp(a)

  override fun toSize(a: Float): Long = drawScope.toSize(a)

  override fun toSp(a: Float): Long = drawScope.toSp(a)

  override fun toRect(a: Long): Long = drawScope.toRect(a)

  override fun toPx(a: Long): Float = drawScope.toPx(a)

  override fun toDpSize(a: Long): Long = drawScope.toDpSize(a)

  override fun onFrame() {
    val canvasScope = drawScope
    val canvas = canvasScope.drawContext.canvas
    // A null node means onFrame was reached outside any drawChildNode call.
    val drawNode: DrawModifier = node
      ?: throw ErrorUtils.createException("Attempting to drawContent for a `null` node. This usually means that a call to ContentDrawScope#drawContent() has been captured inside a lambda, and is being invoked outside of the draw pass. Capturing the scope this way is unsupported - if you are trying to record drawContent with graphicsLayer.record(), make sure you are using the GraphicsLayer#record function within DrawScope, instead of the member function on GraphicsLayer.")

    // Looks for the first child with kind bit 4, giving up at a child with kind bit 2.
    var child: ModifierNode? = drawNode.state.child
    var found: ModifierNode? = null
    // The aggregate mask lets the scan be skipped when no node further down carries bit 4.
    if (child != null && (child.aggregateChildKindSet and 4) != 0) {
      while (child != null) {
        val kindSet = child.kindSet
        if ((kindSet and 2) != 0) {
          break
        }
        if ((kindSet and 4) != 0) {
          found = child
          break
        }
        child = child.child
      }
    }

    // Walks the found node and its delegates depth first. A pending stack is used only when a node
    // has more than one delegate with bit 4.
    if (found != null) {
      var current: ModifierNode? = found
      var stack: MutableNodeVector<ModifierNode>? = null
      while (current != null) {
        // Each draw node is drawn through the owner's shared scope at the measured size of its
        // nearest coordinator for bit 4.
        if (current is DrawModifier) {
          val graphicsLayer = canvasScope.drawContext.graphicsLayer
          val coordinator = NodeUtils.nearestCoordinator(current, 4)
          val size = SizeUtils.packedSize(coordinator.measuredSize)
          val layoutNode = coordinator.layoutNode
          NodeCapabilityProvider.requireOwner(layoutNode).sharedDrawScope
            .drawChildNode(canvas, size, coordinator, current, graphicsLayer)
        } else if ((current.kindSet and 4) != 0 && current is DelegatingNode) {
          var delegate = current.delegate
          var delegateCount = 0
          while (delegate != null) {
            if ((delegate.kindSet and 4) != 0) {
              // The first matching delegate becomes current directly. Any further match moves
              // current and that delegate onto the stack, so with delegates A and C both matching,
              // the stack holds A and C.
              if (++delegateCount == 1) {
                current = delegate
              } else {
                if (stack == null) {
                  // Allocated only once a second matching delegate is met, with room for 16
                  // entries.
                  stack = MutableNodeVector(arrayOfNulls<ModifierNode>(16))
                }
                if (current != null) {
                  stack.add(current)
                  current = null
                }
                stack.add(delegate)
              }
            }
            delegate = delegate.child
          }
          // With exactly one match the walk goes on into that delegate without popping.
          if (delegateCount == 1) {
            continue
          }
        }
        // Takes the next pending node; the walk ends once this yields null.
        current = NodeUtils.pop(stack)
      }
      // Returning here keeps the coordinator fallback below for the case where no draw node was
      // found.
      return
    }

    var coordinator = NodeUtils.nearestCoordinator(drawNode, 4)
    // When the node's state is this coordinator's tail, its own content is already being drawn, so
    // drawing moves to the wrapped coordinator; the assertion throws if none is wrapped.
    if (coordinator.tail === drawNode.state) {
      coordinator = coordinator.wrapped!!
    }
    coordinator.draw(canvas, canvasScope.drawContext.graphicsLayer)
  }

  fun drawChildNode(
    canvas: DrawCanvas,
    size: Long,
    coordinator: LayoutModifierNodeCoordinator,
    drawNode: DrawModifier,
    graphicsLayer: LayerHandle?,
  ) {
    val previousNode = node
    node = drawNode
    val layoutDirection = coordinator.layoutNode.layoutDirection
    val canvasScope = drawScope
    val previousDensity = canvasScope.drawContext.density
    val context = canvasScope.drawContext
    val previousLayoutDirection = context.layoutDirection
    val previousCanvas = context.canvas
    val previousSize = context.size
    val previousGraphicsLayer = context.graphicsLayer
    // The coordinator supplies the density while the child draws.
    context.density = coordinator
    context.layoutDirection = layoutDirection
    context.canvas = canvas
    context.size = size
    context.graphicsLayer = graphicsLayer
    // Saving and restoring the canvas keeps transforms made by the node inside its draw, and the
    // finally block restores the context even if draw throws.
    canvas.save()
    try {
      drawNode.draw(this)
    } finally {
      canvas.restore()
      context.density = previousDensity
      context.layoutDirection = previousLayoutDirection
      context.canvas = previousCanvas
      context.size = previousSize
      context.graphicsLayer = previousGraphicsLayer
    }
    // Restores the outer node, so an enclosing draw's onFrame again sees its own node.
    node = previousNode
  }
}
