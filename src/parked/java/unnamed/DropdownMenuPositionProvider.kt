/*
 * Works out where a dropdown popup goes by trying an ordered list of candidate placements on each
 * axis. Every placement except the last is accepted only if the popup fits in the window, and the
 * last one is always accepted. Packed Long values carry x or width in the high 32 bits and y or
 * height in the low 32 bits. The candidates are built once in init from contentOffset and density.
 * Each calculatePosition call picks one fallback per axis, reports the chosen bounds through
 * onPositionCalculated and returns the packed offset.
 */
package unnamed

// Popup positioning logic

class DropdownMenuPositionProvider(
    val contentOffset: Long,
    val density: PixelDensity,
    val onPositionCalculated: BoundsCallback,
) : PositionProvider {

    /**
     * Margin in whole pixels. The y fit check keeps it clear at both the top and bottom of the
     * window, and both vertical fallbacks use it as their offset.
     */
    val verticalMargin: Int = density.roundToPixels(MenuDimensions.verticalMargin)

    private val topAnchor: VerticalAnchor
    private val bottomAnchor: VerticalAnchor
    private val leftCandidate: HorizontalPositionProvider
    private val rightCandidate: HorizontalPositionProvider
    private val alignedTop: VerticalPopupPosition
    private val alignedBottom: VerticalPopupPosition
    private val alignedCenter: VerticalPopupPosition
    private val startCandidate: VerticalPositionProvider
    private val endCandidate: VerticalPositionProvider

    /**
     * contentOffset holds two Float bit patterns, horizontal in the high 32 bits and vertical in
     * the low 32 bits. Each is rebuilt with Float.fromBits and rounded to pixels before any
     * candidate uses it.
     */
    init {
        // Horizontal part of the content offset, in pixels.
        val contentHorizOffset = density.roundToPixels(Float.fromBits((contentOffset shr 32).toInt()))
        topAnchor = VerticalAnchor(
            anchoredAtPart = Alignments.Start,
            popupBaseline = Alignments.Start,
            contentOffset = contentHorizOffset,
        )
        bottomAnchor = VerticalAnchor(
            anchoredAtPart = Alignments.End,
            popupBaseline = Alignments.End,
            contentOffset = contentHorizOffset,
        )

        // Only one of these two is used per call, chosen by which half of the window holds the
        // anchor's center.
        leftCandidate = HorizontalPositionProvider(FixedAlignments.Left)
        rightCandidate = HorizontalPositionProvider(FixedAlignments.Right)

        // Vertical part of the content offset, in pixels.
        val contentVertOffset = density.roundToPixels(Float.fromBits((contentOffset and 0xFFFFFFFFL).toInt()))

        alignedTop = VerticalPopupPosition(
            parentPart = Alignments.Top,
            popupAlignment = Alignments.Bottom,
            contentOffset = contentVertOffset,
        )
        alignedBottom = VerticalPopupPosition(
            parentPart = Alignments.Bottom,
            popupAlignment = Alignments.Top,
            contentOffset = contentVertOffset,
        )
        alignedCenter = VerticalPopupPosition(
            parentPart = Alignments.CenterVertically,
            popupAlignment = Alignments.Top,
            contentOffset = contentVertOffset,
        )
        // Vertical fallbacks. calculatePosition picks one of the two per call and always accepts
        // it.
        startCandidate = VerticalPositionProvider(
            alignment = Alignments.Top,
            offset = verticalMargin,
        )
        endCandidate = VerticalPositionProvider(
            alignment = Alignments.Bottom,
            offset = verticalMargin,
        )
    }

    /**
     * @param anchorBounds bounds of the anchor.
     * @param windowSize packed width and height of the window.
     * @param layoutDirection layout direction of the content.
     * @param popupContentSize packed width and height of the popup content.
     * @return packed x and y offset of the popup.
     */
    override fun calculatePosition(
        anchorBounds: PixelRect,
        windowSize: Long,
        layoutDirection: Direction,
        popupContentSize: Long,
    ): Long {
        val windowWidth = (windowSize shr 32).toInt()
        // For example, with windowWidth 1080 and an anchor center x of 300, 300 < 540 selects
        // leftCandidate. A center x of 540 or more selects rightCandidate.
        val leftPosition = if ((anchorBounds.center() shr 32).toInt() < windowWidth / 2) {
            leftCandidate
        } else {
            rightCandidate
        }

        // Order matters, because the earliest candidate that passes the check wins. A first or
        // second candidate is taken only if the popup spans from 0 to windowWidth without
        // overflowing.
        val xCandidates = listOf(topAnchor, bottomAnchor, leftPosition)
        val x = xCandidates.firstNotNullOfOrNull {
            val popupWidth = (popupContentSize shr 32).toInt()
            val coordinates = it.positionX(anchorBounds, windowSize, popupWidth, layoutDirection)
            // The check is by identity against the last element, so the side fallback is returned
            // as is, even when it overflows the window.
            if (it === xCandidates.last()) {
                coordinates
            } else if (coordinates >= 0 && coordinates + popupWidth <= windowWidth) {
                coordinates
            } else null
        } ?: 0

        val windowHeight = (windowSize and 0xFFFFFFFFL).toInt()
        val topPosition = if ((anchorBounds.center() and 0xFFFFFFFFL).toInt() < windowHeight / 2) {
            startCandidate
        } else {
            endCandidate
        }

        // The order is parent top, then parent bottom, then parent center, and the half-based
        // fallback comes last.
        val yCandidates = listOf(alignedTop, alignedBottom, alignedCenter, topPosition)
        val y = yCandidates.firstNotNullOfOrNull {
            val popupHeight = (popupContentSize and 0xFFFFFFFFL).toInt()
            val coordinates = it.positionY(anchorBounds, windowSize, popupHeight)
            // For example, with windowHeight 2000, verticalMargin 16 and popupHeight 400, a y of
            // 1600 ends at 2000, which is more than 1984, so it is rejected. A y of 10 is below 16
            // and is rejected too.
            val fitsInWindow = { coordinates >= verticalMargin && coordinates + popupHeight <= windowHeight - verticalMargin }
            if (it === yCandidates.last() || fitsInWindow()) {
                coordinates
            } else null
        } ?: 0

        // y is masked to its low 32 bits so that a negative y cannot sign-extend over the x stored
        // in the high bits. The return value is packed the same way.
        val popupContentBounds =
            CoordinatesKt
                .boundsOf(
                    (x.toLong() shl 32) or (y.toLong() and 0xFFFFFFFFL),
                    popupContentSize,
                )

        // The callback fires on every calculation, before the offset is returned, with the anchor
        // and the popup's final bounds.
        onPositionCalculated.invoke(anchorBounds, popupContentBounds)

        return (x.toLong() shl 32) or (y.toLong() and 0xFFFFFFFFL)
    }

    /**
     * The candidate fields are left out of equality because they come only from contentOffset and
     * density.
     */
    override fun equals(other: Any?): Boolean =
        this === other ||
                other is DropdownMenuPositionProvider &&
                contentOffset == other.contentOffset &&
                density == other.density &&
                verticalMargin == other.verticalMargin &&
                onPositionCalculated == other.onPositionCalculated

    /**
     * Uses the same four fields as equals, so equal providers hash alike.
     */
    override fun hashCode(): Int {
        var result = contentOffset.hashCode()
        result = 31 * result + density.hashCode()
        result = 31 * result + verticalMargin.hashCode()
        result = 31 * result + onPositionCalculated.hashCode()
        return result
    }

    override fun toString(): String =
        "DropdownMenuPositionProvider(" +
                "contentOffset=${
                    DpFormatter.format(
                        contentOffset
                    )
                }, " +
                "density=$density, " +
                "verticalMargin=$verticalMargin, " +
                "onPositionCalculated=$onPositionCalculated)"
}
