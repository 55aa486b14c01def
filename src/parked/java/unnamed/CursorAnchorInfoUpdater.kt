/*
 * Builds a CursorAnchorInfo for a Compose text field and sends it to the input method. The caller
 * first fills the update parameters (the selection, both layouts, the two bounds and the four
 * booleans), then calls updateCursorAnchorInfo2. That method returns early when the view has no
 * active input session. Otherwise it builds the transform matrix, takes a snapshot of the
 * parameters and resets the shared builder. It then adds the selection, the insertion marker,
 * composing text with per-character bounds, editor and handwriting bounds, and visible line
 * bounds, as each flag and API level allows. Finally it sends the result and clears updatePending.
 */
package unnamed

import android.graphics.Matrix
import android.os.Build
import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.platform.AndroidComposeView

@SerializerAnnotation
class CursorAnchorInfoUpdater(
    val composeView: AndroidComposeView,
    val inputMethodHolder: TextInputMethodManager,
) {
    val lock = Any()
    /**
     * Called with a Matrix42 that wraps matrixValues before composeView.a is applied to the same
     * values, so this hook writes first.
     */
    var onUpdate: Function1<Matrix42, Unit> = DefaultMatrixUpdate.INSTANCE
    /**
     * Cleared only after a CursorAnchorInfo has been sent; an early return for an inactive session
     * leaves it unchanged.
     */
    var updatePending = false
    var isDebugEnabled = false
    val anchorInfoBuilder = CursorAnchorInfo.Builder()
    /**
     * Scratch buffer reused on every call; each update overwrites it.
     */
    val matrixValues = Matrix42.identity()
    val matrix = Matrix()

    // Update parameters to calculate CursorAnchorInfo
    var showInsertionMarker = false
    var showComposingText = false
    var includeCharacterBounds = false
    var includeEditorBounds = false
    var selection: TextFieldValue? = null
    var textLayoutResult: LayoutResult? = null
    var textLayout: DensityScale? = null
    var startBounds: Bounds? = null
    var endBounds: Bounds? = null
    /**
     * Requires selection, textLayout, textLayoutResult, startBounds and endBounds to be set once
     * the session is active, because the !! reads below throw NullPointerException otherwise.
     */
    fun updateCursorAnchorInfo2() {
        val inputMethodManager =
            (inputMethodHolder.inputMethodManager as LazyValue<*>).value as InputMethodManager
        val view = inputMethodHolder.view

        // Ignore disconnected. Text field should not be updated unless the session is active.
        if (!inputMethodManager.isActive(view)) {
            return
        }

        val tmpMatrix = matrixValues
        val transformerImplementation = Matrix42(tmpMatrix)
        // The order matters: onUpdate writes the values first, then composeView.a runs on them,
        // and only then are they copied into the Android Matrix passed to the builder.
        onUpdate.invoke(transformerImplementation)
        composeView.a(tmpMatrix)
        val androidMatrix = matrix
        MatrixConversions.setFrom(androidMatrix, tmpMatrix)

        // Copying into locals fixes one set of values for the whole pass, even if the fields are
        // reassigned while it runs.
        val localSelection = selection!!
        val localTextLayout = textLayout!!
        val localTextLayoutResult = textLayoutResult!!
        val localStartBounds = startBounds!!
        val localEndBounds = endBounds!!
        val localShowInsertionMarker = showInsertionMarker
        val localShowComposingText = showComposingText
        val localIncludeCharacterBounds = includeCharacterBounds
        val localIncludeEditorBounds = includeEditorBounds

        // Update CursorAnchorInfo, and tell the framework.
        val anchorInfoBuilder = anchorInfoBuilder
        // The builder is reused across calls, so resetting it stops a previous call's marker,
        // composing text or bounds from leaking into this one.
        anchorInfoBuilder.reset()
        anchorInfoBuilder.setMatrix(androidMatrix)
        val selectionStart = TextSelectionRange.minOffset(localSelection.selection)
        val selectionEnd = TextSelectionRange.maxOffset(localSelection.selection)
        anchorInfoBuilder.setSelectionRange(selectionStart, selectionEnd)

        // Add insertion marker params.
        if (localShowInsertionMarker && selectionStart >= 0) {
            val offset = localTextLayout.originalToTransformed(selectionStart)
            val textPos = localTextLayoutResult.cursorRect(offset)
            // The layout width is stored in the upper 32 bits of the packed size.
            val right = textPos.left.coerceIn(0f, (localTextLayoutResult.size shr 32).toInt().toFloat())
            val true_bottom = textPos.top
            val flipped_bottom = textPos.bottom
            val bounds = localStartBounds
            // The cursor's top point and bottom point are each tested, inclusively, against
            // startBounds at the clamped x.
            val boundsContainsInsertionMarker = BoundsChecks.containsInclusive(bounds, right, true_bottom)
            val boundsContainsInsertionMarker2 = BoundsChecks.containsInclusive(bounds, right, flipped_bottom)
            val isTopRtl = localTextLayoutResult.bidiRunDirection(offset) == TextDirectionKind.Rtl

            var flags = 0
            // Visible if either point is inside and invisible if either point is outside, so both
            // flags are set when the cursor crosses a bounds edge, for example when the top is
            // inside and the bottom is outside.
            if (boundsContainsInsertionMarker || boundsContainsInsertionMarker2) {
                flags = flags or CursorAnchorInfo.FLAG_HAS_VISIBLE_REGION
            }
            if (!boundsContainsInsertionMarker || !boundsContainsInsertionMarker2) {
                flags = flags or CursorAnchorInfo.FLAG_HAS_INVISIBLE_REGION
            }
            if (isTopRtl) {
                flags = flags or CursorAnchorInfo.FLAG_IS_RTL
            }

            // The cursor bottom is passed as both the baseline and the line bottom.
            anchorInfoBuilder.setInsertionMarkerLocation(
                /* horizontalPosition = */ right,
                /* lineTop = */ true_bottom,
                /* lineBaseline = */ flipped_bottom,
                /* lineBottom = */ flipped_bottom,
                /* flags = */ flags,
            )
        }

        // Add composing text params.
        if (localShowComposingText) {
            val composition = localSelection.composition
            // With no composition, both ends are -1, so the check below fails and composing text
            // is skipped. An empty composition, where start equals end, is skipped as well.
            val composingStart =
                if (composition != null) TextSelectionRange.minOffset(composition.packedValue) else -1
            val composingEnd =
                if (composition != null) TextSelectionRange.maxOffset(composition.packedValue) else -1
            if (composingStart >= 0 && composingStart < composingEnd) {
                anchorInfoBuilder.setComposingText(
                    composingStart,
                    localSelection.annotatedText.text.subSequence(
                        composingStart,
                        composingEnd
                    ) // This statement copies the CharSequence.
                )

                // Add character bounds.
                val firstCharacterIndex = localTextLayout.originalToTransformed(composingStart)
                val lastCharacterIndex = localTextLayout.originalToTransformed(composingEnd)
                // Holds four floats per transformed character, in left, top, right, bottom order;
                // transformed indices 10 to 13 give 12 floats.
                val charBoundsArray =
                    FloatArray((lastCharacterIndex - firstCharacterIndex) * 4)
                localTextLayoutResult.paragraphs.fillBoundingBoxes(
                    TextRanges.packFloats(firstCharacterIndex, lastCharacterIndex),
                    charBoundsArray
                )
                // Loops over original offsets and maps each one to its transformed index to find
                // its slot. For example, if i maps to 11 and the first index is 10, base is 4 and
                // entries 4 to 7 are read.
                for (i in composingStart until composingEnd) {
                    val currentCharIndex = localTextLayout.originalToTransformed(i)
                    val base = (currentCharIndex - firstCharacterIndex) * 4

                    val left = charBoundsArray[base]
                    val top = charBoundsArray[base + 1]
                    val right = charBoundsArray[base + 2]
                    val bottom = charBoundsArray[base + 3]

                    // Visible only when the character rectangle and startBounds overlap with
                    // strict comparisons, so rectangles that just touch at an edge get no visible
                    // flag.
                    var characterBoundsFlags: Int =
                        if ((localStartBounds.left < right) and (left < localStartBounds.right) and
                            (localStartBounds.top < bottom) and (top < localStartBounds.bottom)
                        ) {
                            CursorAnchorInfo.FLAG_HAS_VISIBLE_REGION
                        } else {
                            0
                        }
                    // Marked invisible when either the top-left corner or the bottom-right corner
                    // falls outside startBounds, with edges counting as inside.
                    if (!BoundsChecks.containsInclusive(localStartBounds, left, top) ||
                        !BoundsChecks.containsInclusive(localStartBounds, right, bottom)
                    ) {
                        characterBoundsFlags = characterBoundsFlags or CursorAnchorInfo.FLAG_HAS_INVISIBLE_REGION
                    }
                    if (localTextLayoutResult.bidiRunDirection(currentCharIndex) == TextDirectionKind.Rtl) {
                        characterBoundsFlags = characterBoundsFlags or CursorAnchorInfo.FLAG_IS_RTL
                    }

                    anchorInfoBuilder.addCharacterBounds(
                        i,
                        left,
                        top,
                        right,
                        bottom,
                        characterBoundsFlags
                    )
                }
            }
        }

        // Add editor and handwriting bounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && localIncludeCharacterBounds) {
            // Runs on API 33 and above when includeCharacterBounds is set, and uses endBounds for
            // both the editor bounds and the handwriting bounds.
            EditorBoundsInfoSetter.setEditorBoundsInfo(
                anchorInfoBuilder,
                EditorBoundsInfoFinisher.build(
                    HandwritingBoundsSetter.setHandwritingBounds(
                        EditorBoundsSetter.setEditorBounds(
                            EditorBoundsInfoCreator.newBuilder(),
                            RectConversions.toRectF(localEndBounds)
                        ), RectConversions.toRectF(localEndBounds)
                    )
                )
            )
        }

        // Add visible line bounds.
        if (Build.VERSION.SDK_INT >= 34 && localIncludeEditorBounds) {
            // An empty startBounds adds no visible lines, even when includeEditorBounds is set.
            if (!localStartBounds.isEmpty()) {
                val layout = localTextLayoutResult.paragraphs
                // Clamped at 0 so the coerceIn ranges below stay valid when there are no lines; a
                // line count of 0 gives -1, which becomes 0.
                val lastLineIndex = (layout.lineCount - 1).coerceAtLeast(0)
                // Lines outside the layout are clamped into it. With 5 lines and a bounds bottom
                // below the text, the end line becomes 4, so lines from the start line to 4 are
                // added.
                val startLineNumber = layout.lineForVerticalPosition(localStartBounds.top).coerceIn(0, lastLineIndex)
                val endLineNumber = layout.lineForVerticalPosition(localStartBounds.bottom).coerceIn(0, lastLineIndex)
                for (lineNumber in startLineNumber..endLineNumber) {
                    VisibleLineBoundsAdder.addVisibleLineBounds(
                        anchorInfoBuilder,
                        localTextLayoutResult.lineLeft(lineNumber),
                        layout.lineTop(lineNumber),
                        localTextLayoutResult.lineRight(lineNumber),
                        layout.lineBottom(lineNumber)
                    )
                }
            }
        }
        // Sent once per call, after every section has been added, and updatePending is cleared
        // only after this send.
        inputMethodManager.updateCursorAnchorInfo(view, anchorInfoBuilder.build())
        updatePending = false
    }
}
