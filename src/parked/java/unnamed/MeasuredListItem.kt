/*
 * Holds one measured list item and places its placeables. The constructor folds the placeables to
 * the largest main-axis size and packs the main and cross sizes into one Long. position() must run
 * next: it stores the packed placement offset, the line indices and the visible bounds, and it
 * moves mainAxisPosition off Int.MIN_VALUE. placeItems then asks animator for each placeable's
 * animation, adds visualOffset and places the placeable. isVertical is fixed to true, so the
 * vertical packing and the RTL flip are the paths that run.
 */
package unnamed

import kotlin.math.max

class MeasuredListItem(
    override val index: Int,                // 当前列表项对应的索引
    override val key: Any,                  // 当前列表项的唯一标识键
    val crossAxisSize: Int,                 // 当前项在交叉轴上的尺寸
    startOffset: Int,                       // 加到主轴尺寸上的间距
    val layoutDirection: ItemLayoutDirection, // 列表的布局方向，用于 RTL 支持
    val startSpacing: Int,                  // 主轴起始一侧的内边距
    val endSpacing: Int,                    // 主轴末尾一侧的内边距
    val placeables: List<Renderer>,         // 对应的实际渲染单元
    val visualOffset: Long,                 // 放置时额外叠加的偏移
    val contentType: Any?,                  // 当前项的类型标签
    val animator: ItemList2<MeasuredListItem>, // 用于控制放置动画的管理器
    override val sizeBase: Long,
    override val lineSpan: Int,
    override val lineIndex: Int
) : MeasuredItemInfo, AnimatedItem {
    // 是否为纵向布局，此处恒为 true
    override val isVertical: Boolean = true
    // 主轴上的布局尺寸，position() 调用前为 Int.MIN_VALUE
    var mainAxisPosition = Int.MIN_VALUE
    // 所有 Placeable 在主轴上的最大尺寸
    val mainAxisSize: Int
    // 主轴尺寸加上间距，负值按 0 处理
    val sizeWithSpacing: Int
    // 打包后的尺寸（主轴 + 交叉轴）
    override val packedSize: Long
    /**
     * Packed offset written by position(). All placeables share it, and getOffset returns it for
     * any index.
     */
    override var placementOffset = 0L
    /**
     * These stay -1 unless the six-argument position() gets a row and a column.
     */
    override var lineStart: Int = -1
    override var lineEnd: Int = -1
    // 超出起始一侧的判定阈值
    var minOffset = 0
    // 超出末尾一侧的判定阈值
    var maxOffset = 0
    var placed = false

    init {
        // The fold starts from 0, so an item with no placeables has size 0. Heights 30 and 40 give
        // 40.
        mainAxisSize = placeables.fold(0) { size, placeable ->
            max(size, if (isVertical) placeable.height else placeable.width)
        }
        // With startOffset -50 and size 40 the sum is -10, which becomes 0. With startOffset 8 it
        // is 48.
        sizeWithSpacing = (startOffset + mainAxisSize).coerceAtLeast(0)
        // The main size goes in the low 32 bits and is masked so a negative value cannot spill
        // into the high half. The cross size goes in the high 32 bits. Main 40 and cross 100 give
        // (100 shl 32) or 40.
        packedSize = if (isVertical) {
            (mainAxisSize.toLong() and 0xffffffffL) or (crossAxisSize.toLong() shl 32)
        } else {
            (crossAxisSize.toLong() and 0xffffffffL) or (mainAxisSize.toLong() shl 32)
        }
    }

    override val placeablesCount: Int get() = placeables.size

    override fun getParentData(i: Int): Any? = placeables[i].parentData

    override val mainAxisSizeWithSpacing: Int get() = sizeWithSpacing

    override fun getOffset(i: Int): Long = placementOffset

    override fun markAsPlaced() {
        placed = true
    }

    // 取出打包偏移中主轴方向的分量
    fun mainAxisOf(l: Long): Int = (if (isVertical) l and 0xffffffffL else l shr 32).toInt()

    override fun position(mainAxisOffset: Int, crossAxisOffset: Int, layoutWidth: Int, layoutHeight: Int) {
        position(mainAxisOffset, crossAxisOffset, layoutWidth, layoutHeight, -1, -1)
    }

    fun position(
        mainAxisOffset: Int,
        crossAxisOffset: Int,
        layoutWidth: Int,
        layoutHeight: Int,
        row: Int,
        column: Int
    ) {
        val isVertical = this.isVertical
        val mainAxisLayoutSize = if (isVertical) {
            layoutHeight
        } else {
            layoutWidth
        }
        // Storing the layout size here also marks the item as positioned for the check in
        // placeItems.
        mainAxisPosition = mainAxisLayoutSize
        val crossAxisLayoutSize = if (isVertical) {
            layoutWidth
        } else {
            layoutHeight
        }

        // 纵向列表在 RTL 布局下反转交叉轴起点
        var crossAxis = crossAxisOffset
        // With a layout width of 300, offset 20 and item width 100, the result is 180, so the item
        // sits 20 from the right edge.
        if (isVertical && layoutDirection == ItemLayoutDirection.Rtl) {
            crossAxis = crossAxisLayoutSize - crossAxis - crossAxisSize
        }

        placementOffset = if (isVertical) {
            (mainAxisOffset.toLong() and 0xffffffffL) or (crossAxis.toLong() shl 32)
        } else {
            (crossAxis.toLong() and 0xffffffffL) or (mainAxisOffset.toLong() shl 32)
        }

        this.lineStart = row
        this.lineEnd = column

        // The visible main-axis range runs from minus the start spacing to the layout size plus
        // the end spacing. With spacing 8 and height 800 it is -8 to 808.
        this.minOffset = -startSpacing
        this.maxOffset = mainAxisLayoutSize + endSpacing
    }

    /**
     * 放置每个 Placeable；存在放置动画时使用动画的偏移和图层。
     */
    fun placeItems(
        scope: Renderer.RendererState,
        animateScrolling: Boolean
    ) {
        // Placement reads the offsets and bounds that position() computes, so position() has to
        // run first.
        if (mainAxisPosition == Int.MIN_VALUE) {
            ErrorReporting.illegalState("position() should be called first")
        }
        val placeables = this.placeables
        val size = placeables.size
        for (i in 0 until size) {
            val placeable = placeables[i]
            // Subtracting the placeable's size means an item counts as past the start only when
            // all of it lies before the range. With minOffset -8 and height 40 the limit is -48.
            val minOffset = this.minOffset -
                    if (isVertical) {
                        placeable.height
                    } else {
                        placeable.width
                    }
            val maxOffset = this.maxOffset
            var offset = placementOffset
            val animation = animator.getAnimation(i, key)
            var layer: GraphicsLayerHandle? = null
            if (animation != null) {
                // While scrolling is animated, the raw offset is only recorded as the lookahead
                // offset, and the placeable is placed at it unchanged.
                if (animateScrolling) {
                    animation.lookaheadOffset = offset
                } else {
                    // Otherwise the target starts from the recorded lookahead offset, or from the
                    // current offset if none is recorded, and adds placementDelta.
                    val initialValue = if (!PackedIntOffset.areEqual(animation.lookaheadOffset, ItemPlacementAnimation.NotInitialized)) {
                        animation.lookaheadOffset
                    } else {
                        offset
                    }
                    val targetOffset = PackedIntOffset.plus(
                        initialValue,
                        (animation.placementDelta.value as PackedIntOffset).packed
                    )
                    // 起止位置都在可见范围之外时，取消正在进行的动画
                    if ((mainAxisOf(offset) <= minOffset && mainAxisOf(targetOffset) <= minOffset ||
                                mainAxisOf(offset) >= maxOffset && mainAxisOf(targetOffset) >= maxOffset) &&
                        animation.isRunning.value as Boolean
                    ) {
                        // The animation is cancelled only when both ends lie past the same edge.
                        // An item moving from off screen into view keeps its animation.
                        AppUtilities.launchCoroutineDefault(
                            animation.scope, null, null, CancelPlacementAnimationJob(animation, null), 3
                        )
                    }
                    offset = targetOffset
                }
                layer = animation.layer
            }
            // visualOffset is added after the animation math, so it goes into finalOffset but
            // never into lookaheadOffset.
            val finalOffset = PackedIntOffset.plus(offset, visualOffset)
            // 更新动画的最终放置偏移
            if (!animateScrolling && animation != null) {
                animation.finalOffset = finalOffset
            }
            // Vertical placement with a layer calls handlePlacement and adds the placeable's
            // offsetCorrection. Horizontal placement uses the relative variants.
            if (isVertical) {
                if (layer != null) {
                    Renderer.RendererState.handlePlacement(scope, placeable)
                    placeable.placeAt(PackedIntOffset.plus(finalOffset, placeable.offsetCorrection), 0.0f, layer)
                } else {
                    Renderer.RendererState.place(scope, placeable, finalOffset)
                }
            } else if (layer != null) {
                Renderer.RendererState.placeRelativeWithLayer(scope, placeable, finalOffset, layer)
            } else {
                Renderer.RendererState.placeRelative(scope, placeable, finalOffset)
            }
        }
    }
}
