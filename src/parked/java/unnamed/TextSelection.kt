/*
 * Places selection handles on word edges. create snaps both handles of a new selection through
 * wordBoundaryStart, while expand chooses, for the dragged handle, between keeping the old anchor,
 * a word-edge anchor and the raw offset, based on selectableId, line changes and whether the drag
 * grows the selection.
 */
package unnamed

fun create(request: SelectionRequest, textBoundaryFinder: TextBoundaryFinder): Selection {
    val crossed = request.crossingType() == CrossingType.CROSSED
    val offsets = request.offsets

    return Selection(
        start = wordBoundaryStart(
            offsets,
            crossed,
            start = true,
            numPressSteps = 1,
            textBoundaryFinder
        ),
        end = wordBoundaryStart(
            offsets,
            crossed,
            start = false,
            numPressSteps = 1,
            textBoundaryFinder
        ),
        handlesCrossed = crossed,
    )
}

fun expand(request: SelectionRequest, offsets: HandleOffsets, anchor: Selection.AnchorInfo
): Selection.AnchorInfo {
    val isStartAnchor = request.isStartHandle
    val currentHandleOffset = if (isStartAnchor) offsets.start else offsets.end
    // This lazy value is unsynchronised, and the line lookup runs at most once, shared with
    // newAnchor.
    val currentLine by lazy(mode = LazyThreadSafetyMode.NONE) {
        offsets.textLayout.layout.getLineForOffset(currentHandleOffset)
    }
    val firstCharOffset = offsets.start
    val lastCharOffset = offsets.end
    val otherHandleOffset =
        if (isStartAnchor) lastCharOffset else firstCharOffset
    val newAnchor by lazy(mode = LazyThreadSafetyMode.NONE) {
        // Snap the handle to the edge of the word under it, unless that edge lies on another line
        val textLayout = offsets.textLayout
        val wordRange = textLayout.getWordBoundary(currentHandleOffset)
        // Ties favour the start edge only for the start handle: with both handles at 5, the start
        // handle goes to its word's start and the end handle to its word's end.
        val towardsStart = if (request.isStartHandle) {
            currentHandleOffset <= otherHandleOffset
        } else {
            currentHandleOffset < otherHandleOffset
        }
        val edge = if (towardsStart) (wordRange shr 32).toInt() else (wordRange and 0xffffffffL).toInt()
        val sameLine = textLayout.layout.getLineForOffset(edge) == currentLine
        offsets.anchorForOffset(if (sameLine) edge else currentHandleOffset)
    }

    // Any selectableId other than 1 always gets the snapped anchor.
    if (1L != anchor.selectableId) {
        return newAnchor
    }
    val previousHandleOffset = offsets.previous
    // If the handle has not moved, the existing anchor is kept.
    if (currentHandleOffset == previousHandleOffset) {
        return anchor
    }
    val textLayout = offsets.textLayout
    // Changing line since the previous offset snaps to a word edge.
    if (currentLine != textLayout.layout.getLineForOffset(previousHandleOffset)) {
        return newAnchor
    }
    val anchorOffset = anchor.offset
    val anchorWordRange = textLayout.getWordBoundary(anchorOffset)
    val crossingType = when {
        firstCharOffset < lastCharOffset -> CrossingType.NOT_CROSSED
        firstCharOffset > lastCharOffset -> CrossingType.CROSSED
        else -> CrossingType.COLLAPSED
    }
    // True when the drag grows the selection, for example an uncrossed start handle going from 10
    // to 7; a previous offset of -1 also counts.
    if (previousHandleOffset == -1 ||
        currentHandleOffset != previousHandleOffset &&
        if (isStartAnchor xor (crossingType == CrossingType.CROSSED)) {
            currentHandleOffset < previousHandleOffset
        } else {
            currentHandleOffset > previousHandleOffset
        }
    ) {
        // The packed word range holds the start in the upper and the end in the lower 32 bits
        if (anchorOffset != (anchorWordRange shr 32).toInt() &&
            anchorOffset != (anchorWordRange and 0xffffffffL).toInt()
        ) {
            // A growing drag from a mid-word anchor uses the raw offset, while an anchor on a word
            // edge snaps instead.
            return offsets.anchorForOffset(currentHandleOffset)
        }
        return newAnchor
    }
    // A shrinking drag never snaps.
    return offsets.anchorForOffset(currentHandleOffset)
}

fun wordBoundaryStart(offsets: HandleOffsets, crossed: Boolean, start: Boolean, numPressSteps: Int, textBoundaryFinder: TextBoundaryFinder
): Selection.AnchorInfo {
    val offset = if (start) offsets.start else offsets.end
    // create always passes 1; any other count anchors at the raw offset.
    if (numPressSteps != 1) {
        return offsets.anchorForOffset(offset)
    }
    val boundary = textBoundaryFinder.getBoundary(offsets, offset)
    // An uncrossed start handle or a crossed end handle reads the upper 32 bits, and the other two
    // cases read the lower 32 bits.
    val boundaryOffset = if (crossed xor start) boundary shr 32 else boundary and 0xffffffffL
    return offsets.anchorForOffset(boundaryOffset.toInt())
}

/**
 * Moves the anchor to offset, keeping selectableId and taking the text direction at that offset.
 */
fun Selection.AnchorInfo.withOffset(offsets: HandleOffsets, offset: Int): Selection.AnchorInfo = Selection.AnchorInfo(
    offsets.textLayout.getDirection(offset), offset, selectableId
)
