/*
 * Composes a full-width column, padded by 16 over a rectangular background, whose content depends
 * on priceStyle.purchaseState. A Notice state renders its text, with a clickable "see_why" link on
 * a new line when showSeeWhy is set. Other states choose among a weighted row of SyncSheetTitle
 * and SyncSheetBody, one of them at full width, or nothing. Nodes are emitted by hand: create or
 * reuse, push policy, locals, key hash, init and modifier, emit children, then endNode.
 */
package unnamed

import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity

class WatchfaceDetailContent(
    val watchfaceId: Long,
    val priceStyle: WatchfaceDetailState,
    val uiState: WatchfaceDetailActivity
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        // When changedArg's low two bits equal 2 and the composer is skipping, the group is
        // skipped and nothing is re-emitted.
        if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val emptyModifier = Modifier2.Empty
            val fullWidth = SizeModifiers.fillMaxWidth(emptyModifier, 1.0f)
            val shape = RectangleShapes.rectangle
            // Padding is applied after the background, so the background covers the padded area;
            // watchfaceId is passed as the background's second argument.
            val columnModifier = PaddingModifiers.padding(
                BackgroundModifiers.background(fullWidth, watchfaceId, shape),
                16
            )
            // The column stacks children from the top, aligned to the start edge.
            val columnPolicy = ColumnLayouts.measurePolicy(Arrangements.top, Alignments.Companion.start, composer, 0)
            // Key hash, locals and the materialized modifier are captured before the node starts,
            // so they describe this call site.
            val keyHash = composer.currentCompoundKeyHash().hashCode()
            val locals = composer.currentLocals()
            val materialized = ComposedModifiers.materialize(composer, columnModifier)
            val nodeFactory = UiNode.Companion.nodeConstructor
            // Without an applier, invalidApplier is called and an exception is thrown instead of
            // emitting a node.
            if (composer.applier() == null) {
                ComposeErrors.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // isInserting means this node is new in the composition, so it is created; otherwise
            // the existing node is reused.
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = UiNode.Companion.setMeasurePolicy
            // Properties are pushed in a fixed order, with init running after the key hash and
            // before the modifier is set.
            NodeUpdater.set(composer, columnPolicy, setMeasurePolicy)
            val setLocals = UiNode.Companion.setCompositionLocals
            NodeUpdater.set(composer, locals, setLocals)
            val setKeyHash = UiNode.Companion.setCompositeKeyHash
            NodeUpdater.setKeyHash(composer, keyHash, setKeyHash)
            val initNode = UiNode.Companion.initNode
            NodeUpdater.init(composer, initNode)
            val setModifier = UiNode.Companion.setModifier
            NodeUpdater.set(composer, materialized, setModifier)
            val state = priceStyle
            val currentState = state.purchaseState
            // Only Notice renders text; every other state goes to the layout branch.
            val isNotice = currentState is PurchaseState.Notice
            val activity = uiState
            if (isNotice) {
                // The outer replace group wraps the Notice branch and the inner one the text
                // building, so switching branches replaces their slots.
                composer.startReplaceGroup(2029854242)
                composer.startReplaceGroup(-1042898502)
                val builder = AnnotatedText.Builder()
                val token = TypographyTokens.body
                // pushStyle returns an index that pop uses to close exactly this span.
                val styleIndex = builder.pushStyle(
                    TextSpanStyle(
                        ColorResources.colorResource(composer, token.colorRes), 0L, null, null, null, null, null, 0L,
                        null, null, null, 0L, null, null, 65534
                    )
                )
                // The finally block pops the style span even if append throws, keeping the
                // builder's style stack balanced.
                try {
                    builder.append((currentState as PurchaseState.Notice).text)
                } finally {
                    builder.pop(styleIndex)
                }
                // This group isolates the optional link, so toggling showSeeWhy changes only its
                // slots.
                composer.startReplaceGroup(-1042890774)
                if ((currentState as PurchaseState.Notice).showSeeWhy) {
                    builder.append("\n")
                    // The link is tagged "see_why", styled in facer_new_blue at emphasis weight,
                    // and routes clicks to an ActivityLinkListener for the activity; pop closes it
                    // after the tap_for_error_report text.
                    builder.pushLink(
                        TextLink.Clickable(
                            "see_why",
                            TextLinkStyles(
                                TextSpanStyle(
                                    ColorResources.colorResource(composer, R.color.facer_new_blue), 0L,
                                    FontWeights.emphasis, null, null, null, null, 0L, null, null, null, 0L, null,
                                    null, 65530
                                ),
                                14
                            ),
                            ActivityLinkListener(activity as Any)
                        )
                    )
                    builder.append(StringResources.stringResource(composer, R.string.tap_for_error_report))
                    builder.pop()
                }
                composer.endReplaceGroup()
                // The text is built only after both the style span and the link are popped.
                val annotated = builder.toAnnotatedText()
                composer.endReplaceGroup()
                val textColor = ColorResources.colorResource(composer, token.colorRes)
                // The text fills the width and uses the body token's color and style.
                TextComposables.text(
                    annotated, SizeModifiers.fillMaxWidth(emptyModifier, 1.0f), textColor, 0L, null, 0L,
                    TextAlignment(3), 0L, 0, false, 0, 0, null, null, token.style, composer, 48, 100663296, 261112
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(2031718582)
                val latestState = state.purchaseState
                // isLoading covers states with a primary part, including every Grouped, while
                // shouldShowPrice covers those with a secondary part. For example,
                // PrimaryAndSecondary gives the row, Secondary alone gives only the body, and
                // Primary alone only the title.
                val isLoading = latestState is PurchaseState.Primary ||
                    latestState is PurchaseState.PrimaryAndSecondary ||
                    latestState is PurchaseState.PrimaryAndSecondaryVariant ||
                    latestState is PurchaseState.Grouped ||
                    latestState is PurchaseState.PrimaryVariant
                val shouldShowPrice = latestState is PurchaseState.Secondary ||
                    latestState is PurchaseState.PrimaryAndSecondary ||
                    latestState is PurchaseState.PrimaryAndSecondaryVariant ||
                    latestState is PurchaseState.Grouped.WithSecondary
                // The row spaces children by 8, centers them vertically and splits its free width
                // 3:2, so 500 left after spacing gives the title 300 and the body 200.
                if (isLoading && shouldShowPrice) {
                    composer.startReplaceGroup(2031934745)
                    val spacing = Arrangements.spacedBy(8)
                    val rowAlignment = Alignments.Companion.centerVertically
                    val rowModifier = SizeModifiers.fillMaxWidth(emptyModifier, 1.0f)
                    val rowPolicy = RowLayouts.measurePolicy(spacing, rowAlignment, composer, 54)
                    val rowKeyHash = composer.currentCompoundKeyHash().hashCode()
                    val rowLocals = composer.currentLocals()
                    val rowMaterialized = ComposedModifiers.materialize(composer, rowModifier)
                    if (composer.applier() == null) {
                        ComposeErrors.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.isInserting()) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, rowPolicy, setMeasurePolicy)
                    NodeUpdater.set(composer, rowLocals, setLocals)
                    // applyKeyHash combines the key-hash and init steps that the column performs
                    // separately.
                    ComposeNodeHelpers.applyKeyHash(rowKeyHash, composer, setKeyHash, composer, initNode)
                    NodeUpdater.set(composer, rowMaterialized, setModifier)
                    val primaryWeight = 3.0f
                    // These weight checks test constants and always pass; capping at
                    // Float.MAX_VALUE leaves the weights at 3 and 2.
                    if (!(3.0f > 0.0)) {
                        InlineChecks.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    val maxWeight = Float.MAX_VALUE
                    SyncSheetTitle(
                        state, activity,
                        WeightModifier(if (3.0f > Float.MAX_VALUE) Float.MAX_VALUE else primaryWeight, true),
                        composer, 0
                    )
                    if (!(2.0f > 0.0)) {
                        InlineChecks.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    // The fourth argument is true only inside the row and false when the body
                    // stands alone.
                    SyncSheetBody(
                        state, activity,
                        WeightModifier(if (!(2.0f > Float.MAX_VALUE)) 2.0f else maxWeight, true), true,
                        composer, 3072, 0
                    )
                    // This endNode closes the row; the column's own endNode comes after the
                    // branches.
                    composer.endNode()
                    composer.endReplaceGroup()
                } else if (isLoading) {
                    composer.startReplaceGroup(2032841650)
                    SyncSheetTitle(
                        state, activity,
                        SizeModifiers.fillMaxWidth(emptyModifier, 1.0f), composer, 384
                    )
                    composer.endReplaceGroup()
                } else if (shouldShowPrice) {
                    composer.startReplaceGroup(2033140304)
                    SyncSheetBody(
                        state, activity, SizeModifiers.fillMaxWidth(emptyModifier, 1.0f),
                        false, composer, 384, 8
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(2033403618)
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
            }
            // Closes the column node opened above, whichever branch ran.
            composer.endNode()
        }
        return Unit
    }
}
