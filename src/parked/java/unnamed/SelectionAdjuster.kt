/*
 * Recomputes a text selection while one handle is dragged. The dragged handle's anchor is
 * re-resolved, and if it is unchanged the previous selection is returned as is. Otherwise a new
 * range is built with a crossed flag taken from the drag direction. If that range is collapsed, or
 * spans offset 0 to the full text length across two selectables, the dragged handle moves to a
 * neighbouring break boundary and the crossed flag is set to match. The class also converts values
 * to Double.
 */
package unnamed

class SelectionAdjuster : CompleteListener, StyleFactory {

    override fun resolve(params: SelectionParams): Range2 {
        val selection = params.previousSelection
            ?: return TextLayoutUtils2.defaultRange(params, OffsetMeasurer)

        val text = params.info
        val prevOffset = params.isStartHandle
        var start = selection.start
        var end = selection.end
        val newAnchor: Range2.Anchor
        val previous: Range2.Anchor
        // Only the dragged handle's anchor is re-resolved; the other keeps its previous position.
        if (prevOffset) {
            newAnchor = TextLayoutUtils2.resolveOffset(params, text, start)
            previous = start
            start = newAnchor
        } else {
            newAnchor = TextLayoutUtils2.resolveOffset(params, text, end)
            previous = end
            end = newAnchor
        }

        if (newAnchor == previous) {
            // Fast path: the update doesn't change the selection
            return selection
        }

        val direction = params.direction()
        // && binds tighter than ||, so CROSSED alone is enough, while COLLAPSED also needs start
        // past end.
        val collapsedDescending = direction == ResolvedDirection.CROSSED || direction == ResolvedDirection.COLLAPSED && start.offset > end.offset
        var newSelection = Range2(start, end, collapsedDescending)

        var crossedSelection = false

        // Selection boundary pattern detection
        val textFieldState = params.info

        val selectionRange = newSelection.start
        val selectionDistance = selectionRange.id
        val selectionEnd = newSelection.end
        // Within one selectable, equal offsets mean the handles collapsed onto each other.
        if (selectionDistance == selectionEnd.id) {
            crossedSelection = selectionRange.offset == selectionEnd.offset
        } else {
            val leastDistanceOffset = if (newSelection.handlesCrossed) {
                selectionRange
            } else {
                selectionEnd
            }
            // Across selectables, the lower-ordered anchor must sit at 0 and the other at the text
            // length, so the range covers the whole text.
            if (leastDistanceOffset.offset == 0) {
                val maxOffset = if (newSelection.handlesCrossed) {
                    selectionEnd
                } else {
                    selectionRange
                }
                if (textFieldState.layoutResult.layoutInput.text.text.length == maxOffset.offset) {
                    ConsumeFlag().value = true
                    crossedSelection = true
                }
            }
        }

        if (crossedSelection) {
            val text = textFieldState.layoutResult.layoutInput.text.text
            val previousSelection = params.previousSelection
            if (previousSelection != null && text.isNotEmpty()) {
                val textContent = textFieldState.layoutResult.layoutInput.text.text
                val signalTokens = textContent.length
                val jsonField = params.isStartHandle
                val configSection = textFieldState.offset
                // At offset 0 the handle moves forward to the next boundary; a start handle then
                // counts as crossed, an end handle does not.
                if (configSection == 0) {
                    val boundary = BreakIterator2.nextBoundary(0, textContent)
                    newSelection = if (jsonField) {
                        newSelection.copy(start = TextLayoutUtils2.toRangePoint(newSelection.start, textFieldState, boundary), handlesCrossed = true)
                    } else {
                        newSelection.copy(end = TextLayoutUtils2.toRangePoint(newSelection.end, textFieldState, boundary), handlesCrossed = false)
                    }
                } else if (configSection == signalTokens) {
                    val boundary = BreakIterator2.previousBoundary(signalTokens, textContent)
                    newSelection = if (jsonField) {
                        newSelection.copy(start = TextLayoutUtils2.toRangePoint(newSelection.start, textFieldState, boundary), handlesCrossed = false)
                    } else {
                        newSelection.copy(end = TextLayoutUtils2.toRangePoint(newSelection.end, textFieldState, boundary), handlesCrossed = true)
                    }
                } else {
                    val isCrossed = previousSelection.handlesCrossed
                    // The start handle of an uncrossed selection, or the end handle of a crossed
                    // one, moves backward; the other cases move forward, and the previous crossed
                    // flag is kept.
                    val boundary = if (jsonField xor isCrossed) {
                        BreakIterator2.previousBoundary(configSection, textContent)
                    } else {
                        BreakIterator2.nextBoundary(configSection, textContent)
                    }
                    newSelection = if (jsonField) {
                        newSelection.copy(start = TextLayoutUtils2.toRangePoint(newSelection.start, textFieldState, boundary), handlesCrossed = isCrossed)
                    } else {
                        newSelection.copy(end = TextLayoutUtils2.toRangePoint(newSelection.end, textFieldState, boundary), handlesCrossed = isCrossed)
                    }
                }
            }
        }

        return newSelection
    }

    /**
     * The converter's result is cast, so anything other than a Double throws.
     */
    override fun apply(value: Any): Any? = ValueConverters.ToDouble.invoke(value) as Double
}
