/*
 * Gathers the text field's editing state, offset mapping, layout and bounds in mutable fields, and
 * sendCursorAnchorInfo turns them into a CursorAnchorInfo for the input method manager. The send
 * step first builds a transform from the attached layout state, shifted to the decoration box's
 * corner. buildCursorAnchorInfo then fills one reused builder with the selection, an optional
 * insertion marker, composing character bounds, editor bounds and visible line bounds. The include
 * flags choose which of these sections are added, and the SDK level also gates the last two.
 */
package unnamed

import android.graphics.Matrix
import android.os.Build
import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.EditorBoundsInfo

/**
 * Builds [CursorAnchorInfo] from the current text field state and sends it to the input method.
 */
internal class CursorAnchorUpdater(
    private val requestHost: CursorAnchorHost,
    private val inputMethodHost: InputMethodHost
) {

    /**
     * Reused on every send; buildCursorAnchorInfo resets it before filling it, so no data carries
     * over from the previous call.
     */
    private val anchorInfoBuilder = CursorAnchorInfo.Builder()

    internal var monitoring = false

    /**
     * Cleared only after a completed send; an early return leaves it unchanged.
     */
    internal var pending = false

    internal var textFieldValue: EditingState? = null
    internal var offsetMapping: OffsetTranslator? = null
    internal var textLayoutResult: TextLayoutSnapshot? = null

    internal var innerTextFieldBounds: Bounds? = null
    internal var decorationBoxBounds: Bounds? = null

    /**
     * Each flag turns on one section of the built info: insertion marker, composing character
     * bounds, editor bounds (API 33+) or visible line bounds (API 34+).
     */
    internal var includeInsertionMarker = false
    internal var includeCharacterBounds = false
    internal var includeEditorBounds = false
    internal var includeLineBounds = false

    /**
     * Scratch values reused by each send: they are reset, transformed and then copied into
     * tmpMatrix.
     */
    private val matrixValues = MatrixUtils.identity()
    private val tmpMatrix = Matrix()

    private val lock = Any()

    fun sendCursorAnchorInfo() {
        val view = inputMethodHost.view
        val imm = inputMethodHost.inputMethodManager
        // When the view is not the active input target, nothing is built and pending stays as it
        // is.
        if (!imm.isActive(view)) return
        // Nothing is sent until all inputs are known.
        val textFieldValue = textFieldValue ?: return
        val offsetMapping = offsetMapping ?: return
        val textLayoutResult = textLayoutResult ?: return
        val innerTextFieldBounds = innerTextFieldBounds ?: return
        val decorationBoxBounds = decorationBoxBounds ?: return
        val matrixValues = matrixValues
        MatrixUtils.reset(matrixValues)
        // If there is no attached layout state, the values stay as reset and only the translation
        // below is applied.
        requestHost.capturedState.layoutState.value
            ?.takeIf { it.isAttached }
            ?.let { it.applyTransform(matrixValues) }
        // Measure from the top-left corner of the decoration box.
        MatrixUtils.translate(matrixValues, -decorationBoxBounds.left, -decorationBoxBounds.top)

        val tmpMatrix = tmpMatrix
        // Copies the computed values into the Android Matrix that the builder takes.
        SharedUtils.setTransposedValues(tmpMatrix, matrixValues)

        val applyInfo = buildCursorAnchorInfo(
            value = textFieldValue,
            offsetMapping = offsetMapping,
            textLayoutResult = textLayoutResult,
            innerTextFieldBounds = innerTextFieldBounds,
            decorationBoxBounds = decorationBoxBounds,
            matrix = tmpMatrix,
            includeInsertionMarker = includeInsertionMarker,
            includeCharacterBounds = includeCharacterBounds,
            includeEditorBounds = includeEditorBounds,
            includeLineBounds = includeLineBounds
        )
        inputMethodHost.inputMethodManager.updateCursorAnchorInfo(view, applyInfo)
        // The request counts as served only once the update has been handed to the input method
        // manager.
        pending = false
    }

    private fun buildCursorAnchorInfo(
        value: EditingState,
        offsetMapping: OffsetTranslator,
        textLayoutResult: TextLayoutSnapshot,
        innerTextFieldBounds: Bounds,
        decorationBoxBounds: Bounds,
        matrix: Matrix,
        includeInsertionMarker: Boolean,
        includeCharacterBounds: Boolean,
        includeEditorBounds: Boolean,
        includeLineBounds: Boolean
    ): CursorAnchorInfo {
        // Clears whatever the previous build left in the shared builder.
        anchorInfoBuilder.reset()
        anchorInfoBuilder.setMatrix(matrix)

        val selectionStart = value.selection.start
        anchorInfoBuilder.setSelectionRange(selectionStart, value.selection.end)

        // A negative selection start means there is no cursor, so no marker is set.
        if (includeInsertionMarker && selectionStart >= 0) {
            // The layout works in transformed offsets, so the original cursor offset is mapped
            // first.
            val fromTransformedStart = offsetMapping
                .originalToTransformed(selectionStart)
            val cursorRect = textLayoutResult.getCursorRect(fromTransformedStart)

            // Clamped to the layout width, so a cursor past the right edge still gives a point
            // inside the text; for example, width 200 and left 203.5 gives 200.
            val left =
                cursorRect.left.coerceIn(0f, textLayoutResult.size.width.toFloat())

            val isTopVisible = innerTextFieldBounds.containsPoint(left, cursorRect.top)
            val isBottomVisible = innerTextFieldBounds.containsPoint(left, cursorRect.bottom)

            val isRtl = textLayoutResult.getDirection(fromTransformedStart) == ResolvedDirection.Rtl

            // The marker is marked visible if either end lies inside the inner field and gets the
            // invisible flag if either end lies outside, so a half-clipped cursor carries both
            // flags.
            var insertionMarkerFlags = if (isTopVisible || isBottomVisible) {
                CursorAnchorInfo.FLAG_HAS_VISIBLE_REGION
            } else {
                0
            }
            if (!isTopVisible || !isBottomVisible) {
                insertionMarkerFlags = insertionMarkerFlags or CursorAnchorInfo.FLAG_HAS_INVISIBLE_REGION
            }
            if (isRtl) {
                insertionMarkerFlags = insertionMarkerFlags or CursorAnchorInfo.FLAG_IS_RTL
            }

            // The cursor bottom is passed as both the baseline and the bottom of the marker.
            anchorInfoBuilder.setInsertionMarkerLocation(
                left, cursorRect.top, cursorRect.bottom, cursorRect.bottom, insertionMarkerFlags
            )
        }

        if (includeCharacterBounds) {
            val composingText = value.composition

            val compositionStart = composingText?.start ?: -1
            val compositionEnd = composingText?.end ?: -1

            // Continues only for a non-empty composition that starts at zero or later; a missing
            // composition gives -1 and -1, which fails this test.
            if (compositionStart in 0..<compositionEnd) {
                anchorInfoBuilder.setComposingText(
                    compositionStart,
                    value.text.subSequence(compositionStart, compositionEnd)
                )
                val composingTextStart = offsetMapping
                    .originalToTransformed(compositionStart)

                val composingTextEnd = offsetMapping
                    .originalToTransformed(compositionEnd)

                // Four floats per transformed character (left, top, right, bottom); for example, a
                // transformed span of 5 to 8 needs 12 slots.
                val localCoordinates =
                    FloatArray((composingTextEnd - composingTextStart) * 4)
                textLayoutResult.paragraphs
                    .fillBoundingBoxes(spanOf(composingTextStart, composingTextEnd), localCoordinates)

                for (offset in compositionStart..<compositionEnd) {
                    val transformed = offsetMapping
                        .originalToTransformed(offset)

                    // Each original offset is mapped to its transformed position to find its four
                    // values; for example, transformed 7 with start 5 reads indexes 8 to 11.
                    val boundsIndex = (transformed - composingTextStart) * 4

                    val left = localCoordinates[boundsIndex]
                    val top = localCoordinates[boundsIndex + 1]
                    val right = localCoordinates[boundsIndex + 2]
                    val bottom = localCoordinates[boundsIndex + 3]

                    var composingCharactersFlag = 0

                    // The character gets the visible flag when its box overlaps the inner field at
                    // all.
                    if (innerTextFieldBounds.left < right &&
                        left < innerTextFieldBounds.right &&
                        innerTextFieldBounds.top < bottom &&
                        top < innerTextFieldBounds.bottom
                    ) {
                        composingCharactersFlag = CursorAnchorInfo.FLAG_HAS_VISIBLE_REGION
                    }

                    // It counts as fully inside only when both its top-left and bottom-right
                    // corners are in the field; otherwise the invisible flag is added.
                    val isInsideVisibility = innerTextFieldBounds.containsPoint(left, top) &&
                            innerTextFieldBounds.containsPoint(right, bottom)

                    if (!isInsideVisibility) {
                        composingCharactersFlag =
                            composingCharactersFlag or CursorAnchorInfo.FLAG_HAS_INVISIBLE_REGION
                    }

                    if (textLayoutResult.getDirection(transformed) == ResolvedDirection.Rtl) {
                        composingCharactersFlag = composingCharactersFlag or CursorAnchorInfo.FLAG_IS_RTL
                    }
                    anchorInfoBuilder.addCharacterBounds(
                        offset,
                        left, top, right, bottom,
                        composingCharactersFlag
                    )
                }
            }
        }
        // The decoration box serves as both the editor bounds and the handwriting bounds.
        if (Build.VERSION.SDK_INT >= 33 && includeEditorBounds) {
            anchorInfoBuilder.setEditorBoundsInfo(
                EditorBoundsInfo.Builder()
                    .setEditorBounds(decorationBoxBounds.toRectF())
                    .setHandwritingBounds(decorationBoxBounds.toRectF())
                    .build()
            )
        }
        if (Build.VERSION.SDK_INT >= 34 && includeLineBounds && !innerTextFieldBounds.isEmpty) {
            val paragraphs = textLayoutResult.paragraphs
            // Clamped to zero so that a layout with no lines still gives a valid index range.
            var lastLine = paragraphs.lineCount - 1
            if (lastLine < 0) {
                lastLine = 0
            }
            // The field's top and bottom edges pick the first and last reported lines, each
            // clamped into the layout's line range.
            val firstVisibleLine = paragraphs
                .getLineForVerticalPosition(innerTextFieldBounds.top)
                .coerceIn(0, lastLine)
            val visibleParagraphs = textLayoutResult.paragraphs
            val lastVisibleLine = visibleParagraphs
                .getLineForVerticalPosition(innerTextFieldBounds.bottom)
                .coerceIn(0, lastLine)
            // Each line's left and right come from the layout result, and its top and bottom come
            // from the paragraphs.
            for (line in firstVisibleLine..lastVisibleLine) {
                anchorInfoBuilder.addVisibleLineBounds(
                    textLayoutResult.getLineLeft(line),
                    visibleParagraphs.getLineTop(line),
                    textLayoutResult.getLineRight(line),
                    visibleParagraphs.getLineBottom(line)
                )
            }
        }
        return anchorInfoBuilder.build()
    }
}
