/*
 * Measures and places a row made of a required "text" child and optional "action" and
 * "dismissAction" children, picked out by layoutId. The buttons are measured first with the
 * incoming constraints, and the text gets the width left after them. The text's first and last
 * baselines choose between two layouts. In the multi-line layout the first baseline sits a fixed
 * distance from the top and the action is centred. In the single-line layout the text is centred
 * and the action follows the text's first baseline. The dismiss button is always centred
 * vertically at the right edge, with the action just to its left.
 */
package unnamed

class ActionButtonsMeasurePolicy :
    IntrinsicMeasurePolicy2 {
    override fun measure(
        scope: LayoutFactory,
        measurables: List<MeasureScope2>,
        constraints: Long
    ): Sizable {
        // Row width is the smaller of the incoming max width and the container cap; for example,
        // an incoming 1000 px against a 600 px cap gives 600.
        val maxWidth =
            minOf(
                PackedConstraints.maxWidth(constraints),
                scope.roundToPx(SnackbarLayoutSizes.containerMaxWidth)
            )

        // Measure action button (optional) with the incoming constraints
        val actionButton =
            measurables.find { it.layoutId == "action" }
        val actionPlaceable = actionButton?.measure(constraints)
        val actionWidth = actionPlaceable?.width ?: 0
        val actionHeight = actionPlaceable?.height ?: 0

        // Measure dismiss button (optional)
        val dismissButton =
            measurables.find {
                it.layoutId == "dismissAction"
            }
        val dismissPlaceable =
            dismissButton?.measure(
                constraints
            )
        val dismissWidth = dismissPlaceable?.width ?: 0
        val dismissHeight = dismissPlaceable?.height ?: 0

        // The end spacer is added only when the dismiss width is 0, which happens when that child
        // is absent or measures zero wide.
        val horizontalSpacerWidth =
            if (dismissWidth ==
                0
            ) {
                scope.roundToPx(SnackbarLayoutSizes.textEndSpacing)
            } else {
                0
            }

        // TextField takes remaining space after the buttons
        val dismissWidthForTextField = dismissWidth
        // For example, 600 - 120 action - 48 dismiss - 0 spacer = 432; a negative result is raised
        // to the incoming min width.
        val textFieldMaxWidth =
            (maxWidth - actionWidth - dismissWidthForTextField - horizontalSpacerWidth)
                .coerceAtLeast(
                    PackedConstraints.minWidth(constraints)
                )

        // Copies the constraints with maxWidth = textFieldMaxWidth and minHeight = 0 (mask 9 keeps the rest)
        val textFieldPlaceable =
            measurables
                .first {
                    // first throws if no child has the "text" layoutId, so that child is required.
                    it.layoutId == "text"
                }.measure(
                    PackedConstraints.copy(0, textFieldMaxWidth, 0, 0, 9, constraints)
                )

        // The text spans several lines when its first and last baselines differ
        val firstBaseline =
            textFieldPlaceable.alignmentLinePosition(
                Baselines.first
            )
        val lastBaseline =
            textFieldPlaceable.alignmentLinePosition(
                Baselines.last
            )
        // Int.MIN_VALUE is treated as a missing baseline, so text without both baselines takes the
        // single-line branch.
        val isBaselineAligned = firstBaseline != lastBaseline &&
            firstBaseline !=
            Int.MIN_VALUE &&
            lastBaseline != Int.MIN_VALUE

        // For example, with maxWidth 600, dismiss 48 and action 120, dismiss goes at x 552 and
        // action at x 432.
        val dismissButtonPlaceX = maxWidth - dismissWidth
        val actionButtonPlaceX = dismissButtonPlaceX - actionWidth

        val layoutHeight: Int
        val textFieldY: Int
        val actionY: Int
        val dismissY: Int

        if (isBaselineAligned) {
            // Several lines: keep the first baseline at a fixed distance from the top
            val topPadding =
                scope.roundToPx(
                    SnackbarLayoutSizes.heightToFirstLine
                )
            // For example, a 30 px first-line offset and a first baseline of 20 give textFieldY
            // 10.
            textFieldY = topPadding - firstBaseline
            val minHeight =
                scope.roundToPx(
                    SnackbarContainerHeights.twoLines
                )
            val textHeight = textFieldPlaceable.height + textFieldY
            // Height grows past the two-line minimum only when the offset text reaches lower than
            // that minimum.
            layoutHeight = maxOf(minHeight, textHeight)

            actionY =
                if (actionPlaceable != null) {
                    (layoutHeight - actionPlaceable.height) / 2
                } else {
                    0
                }
        } else {
            // Single line: center the text and align the action with its first baseline
            val minHeight =
                scope.roundToPx(
                    SnackbarContainerHeights.singleLine
                )
            val maxContentHeight =
                maxOf(
                    actionHeight,
                    dismissHeight
                )
            // Single-line height depends only on the minimum and the two buttons; the text's own
            // height is not included.
            layoutHeight = maxOf(minHeight, maxContentHeight)

            textFieldY = (layoutHeight - textFieldPlaceable.height) / 2
            actionY =
                if (actionPlaceable != null) {
                    val firstTextBaseline =
                        actionPlaceable.alignmentLinePosition(
                            Baselines.first
                        )
                    if (firstTextBaseline != Int.MIN_VALUE) {
                        // Lines the action's first baseline up with the text's; for example, text
                        // baseline 20, textFieldY 8 and action baseline 18 give actionY 10.
                        firstBaseline + textFieldY - firstTextBaseline
                    } else {
                        0
                    }
                } else {
                    0
                }
        }

        // The dismiss button is centred in both branches; integer division rounds the offset down.
        dismissY =
            if (dismissPlaceable != null) {
                (layoutHeight - dismissPlaceable.height) / 2
            } else {
                0
            }

        return LayoutFactory.layout(
            scope,
            maxWidth,
            layoutHeight,
            ActionButtonsPlacement(
            textFieldPlaceable,
            textFieldY,
            dismissPlaceable,
            dismissButtonPlaceX,
            dismissY,
            actionPlaceable,
            actionButtonPlaceX,
            actionY)
        )
    }
}
