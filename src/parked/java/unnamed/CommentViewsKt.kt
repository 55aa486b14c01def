/*
 * Draws a threaded comment list in a declarative UI. CommentRow emits one row of avatar, text
 * column and trailing icon. commentItems feeds a lazy list a root row per thread, its replies and
 * one final footer. CommentRow receives a composer and a change bitmask, skips all drawing when no
 * argument is marked changed, and registers itself to be re-run with the same arguments. Click
 * handlers are cached in remembered slots and rebuilt only when the comment or UI state changes.
 * The caller's attachment and name-label lambdas run inline and receive a change mask rebuilt from
 * the row's own.
 */
package unnamed

import kotlin.Unit

/**
 * The row takes the reply-highlight color only when the UI state's reply target has this comment's
 * id; isReply changes the left inset and hides the reply action.
 */
fun <T : CommentItem> CommentRow(
    comment: T,
    commentUiState: CommentUiState<T>,
    isReply: Boolean,
    attachmentContent: Function3<T, UiComposer, Int, Unit>,
    customUserNameLabel: Function3<T, UiComposer, Int, Unit>,
    composer: UiComposer,
    changed: Int
) {
    // Opens the restart group that endRestartGroup closes at the bottom; the skip path and the
    // drawing path both have to reach that call.
    val restartComposer = composer.startRestartGroup(184479793)
    // Each parameter owns a 3-bit slot starting at bit 1: comment bits 1-3, UI state 4-6, isReply
    // 7-9, attachment 10-12, label 13-15. The low bit of a slot (2, 16, 1024, 8192) means
    // unchanged, the next (4, 32, 2048, 16384) means changed; isReply is never checked here, so
    // its slot holds only what the caller set.
    var dirty = changed or if (restartComposer.changed(comment)) 4 else 2
    dirty = dirty or if (restartComposer.changed(commentUiState)) 32 else 16
    dirty = dirty or if (restartComposer.changedInstance(attachmentContent)) 2048 else 1024
    dirty = dirty or if (restartComposer.changedInstance(customUserNameLabel)) 16384 else 8192
    // 9362 = 2+16+128+1024+8192, the unchanged bit of all five slots with bit 0 clear. A slot
    // marked changed lacks its bit, so any change draws again, as does an isReply slot the caller
    // left at zero.
    if ((dirty and 9363) == 9362 && restartComposer.isSkipping()) {
        restartComposer.skipToGroupEnd()
    } else {
        // Replies start 56 from the left and roots 16; the rest of the padding is 12 top and
        // bottom and 16 on the right.
        val startPadding = if (isReply) 56f else 16f
        val replyTarget = commentUiState.replyTarget()
        // With no reply target the left side is null, so it matches only a comment whose id is
        // also null.
        val isReplyTarget = replyTarget?.id() == comment.id()
        // The color lookup reads the composer in only one branch, so it sits in its own replace
        // group that is swapped when isReplyTarget flips.
        restartComposer.startReplaceGroup(722610839)
        val backgroundColor = if (isReplyTarget) {
            ColorResources.colorResource(restartComposer, 2131099799)
        } else {
            ColorConstants.defaultBackground
        }
        restartComposer.end(false)
        val modifier = UiModifier.Empty.INSTANCE
        val backgroundModifier = BackgroundModifiers.background(modifier, backgroundColor, RectShapes.rectangle)
        val verticalPadding = 12f
        val rowModifier = PaddingModifiers.padding(backgroundModifier, startPadding, verticalPadding, 16f, verticalPadding)
        val horizontalArrangement = Arrangements.start
        // Each layout node is set up the same way: measure policy, local map, key hash,
        // deactivation check and modifier are applied in that order after startReusableNode, then
        // closed with end(true).
        val rowPolicy = RowLayouts.rowMeasurePolicy(horizontalArrangement, Alignments.Defaults.top, restartComposer, 0)
        val rowKeyHash = restartComposer.compoundKeyHash.hashCode()
        val rowLocals = restartComposer.currentLocalMap()
        val rowContentModifier = ModifierMaterializer.materialize(restartComposer, rowModifier)
        val nodeConstructor = UiNodeOps.Setters.nodeConstructor
        restartComposer.startReusableNode()
        // A new node is created only while inserting; on recomposition the existing one is reused.
        if (restartComposer.inserting) {
            restartComposer.createNode(nodeConstructor)
        } else {
            restartComposer.useNode()
        }
        val setMeasurePolicy = UiNodeOps.Setters.setMeasurePolicy
        NodeUpdater.set(restartComposer, rowPolicy, setMeasurePolicy)
        val setLocalMap = UiNodeOps.Setters.setLocalMap
        NodeUpdater.set(restartComposer, rowLocals, setLocalMap)
        val setKeyHash = UiNodeOps.Setters.setKeyHash
        NodeUpdater.applyKeyHash(restartComposer, rowKeyHash, setKeyHash)
        val deactivationCheck = UiNodeOps.Setters.deactivationCheck
        NodeUpdater.reconcile(restartComposer, deactivationCheck)
        val setModifier = UiNodeOps.Setters.setModifier
        NodeUpdater.set(restartComposer, rowContentModifier, setModifier)

        // Avatar
        val avatar = comment.user().avatar
        val avatarUrl = avatar?.url
        val avatarScale = ContentScales.Presets.crop
        val avatarModifier = ClipModifiers.clip(SizeModifiers.size(modifier, 48f), RoundShapes.circle)
        restartComposer.startReplaceGroup(-2081573409)
        // Change flags of commentUiState and comment in the dirty mask
        val stateBits = dirty and 0x70
        val commentBits = dirty and 0xe
        // Because of ==, only a slot reading exactly 32 or 4 counts; e.g. changed = 0 with a new
        // comment instance gives commentBits 4 and a fresh handler, while an unchanged comment
        // gives 2 and keeps the cached one.
        val avatarInvalid = (stateBits == 32) or (commentBits == 4)
        var avatarClick = restartComposer.rememberedValue()
        val emptyValue = UiComposer.Defaults.empty
        // The empty sentinel means the slot was never written, so the first composition always
        // builds the handler.
        if (avatarInvalid || avatarClick === emptyValue) {
            avatarClick = CommentUiAction(0, commentUiState, comment)
            restartComposer.updateRememberedValue(avatarClick)
        }
        restartComposer.end(false)
        // A missing avatar or url passes null as the image source.
        RemoteImage.asyncImage(
            avatarUrl,
            null,
            ClickModifiers.clickable(avatarModifier, false, null, null, avatarClick as () -> Unit, 15),
            avatarScale,
            null,
            null,
            null,
            restartComposer,
            24624,
            0,
            2024
        )
        val gap = 8f
        Spacers.spacer(restartComposer, SizeModifiers.width(modifier, gap))
        if (!(1.0f > 0.0)) {
            ArgumentChecks.throwIllegalArgument("invalid weight; must be greater than zero")
        }

        // Column with the user line, meta line, text and reply action
        val weightModifier = WeightModifier(1.0f, true)
        val columnPolicy = ColumnLayouts.columnMeasurePolicy(Arrangements.top, Alignments.Defaults.start, restartComposer, 0)
        val columnKeyHash = restartComposer.compoundKeyHash.hashCode()
        val columnLocals = restartComposer.currentLocalMap()
        val columnContentModifier = ModifierMaterializer.materialize(restartComposer, weightModifier)
        restartComposer.startReusableNode()
        if (restartComposer.inserting) {
            restartComposer.createNode(nodeConstructor)
        } else {
            restartComposer.useNode()
        }
        NodeUpdater.set(restartComposer, columnPolicy, setMeasurePolicy)
        NodeUpdater.set(restartComposer, columnLocals, setLocalMap)
        // These are the same node steps as the outer row, with the key hash and reconcile steps
        // done in one helper call.
        LayoutNodeSteps.applyKeyHashAndReconcile(columnKeyHash, restartComposer, setKeyHash, restartComposer, deactivationCheck)
        NodeUpdater.set(restartComposer, columnContentModifier, setModifier)

        // User name line
        val centerVertically = Alignments.Defaults.centerVertically
        val nameRowPolicy = RowLayouts.rowMeasurePolicy(horizontalArrangement, centerVertically, restartComposer, 48)
        val nameRowKeyHash = restartComposer.compoundKeyHash.hashCode()
        val nameRowLocals = restartComposer.currentLocalMap()
        val nameRowContentModifier = ModifierMaterializer.materialize(restartComposer, modifier)
        restartComposer.startReusableNode()
        if (restartComposer.inserting) {
            restartComposer.createNode(nodeConstructor)
        } else {
            restartComposer.useNode()
        }
        NodeUpdater.set(restartComposer, nameRowPolicy, setMeasurePolicy)
        NodeUpdater.set(restartComposer, nameRowLocals, setLocalMap)
        LayoutNodeSteps.applyKeyHashAndReconcile(nameRowKeyHash, restartComposer, setKeyHash, restartComposer, deactivationCheck)
        NodeUpdater.set(restartComposer, nameRowContentModifier, setModifier)
        val name = comment.user().name
        // A user without a name is shown as N/A.
        val displayName = name ?: "N/A"
        val nameStyle = CommentTextStyles.name
        val nameTextStyle = nameStyle.style
        val nameColor = ColorResources.colorResource(restartComposer, nameStyle.colorRes)
        TextViews.text(
            displayName,
            PaddingModifiers.paddingDefault(modifier, 0.0f, 0.0f, gap, 3f, 3),
            nameColor,
            0L,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            nameTextStyle,
            restartComposer,
            0,
            12582912,
            131064
        )
        // commentBits keeps the comment slot in bits 1-3, and shifting by 9 moves the label's slot
        // from bits 13-15 into bits 4-6; e.g. a changed label, 16384, arrives as 32.
        customUserNameLabel.invoke(comment, restartComposer, commentBits or ((dirty shr 9) and 0x70))
        // Closes the name row node.
        restartComposer.end(true)

        // Time and detail line
        val metaRowModifier = PaddingModifiers.paddingDefault(modifier, 0.0f, 0.0f, 0.0f, gap, 7)
        val metaRowPolicy = RowLayouts.rowMeasurePolicy(horizontalArrangement, centerVertically, restartComposer, 48)
        val metaRowKeyHash = restartComposer.compoundKeyHash.hashCode()
        val metaRowLocals = restartComposer.currentLocalMap()
        val metaRowContentModifier = ModifierMaterializer.materialize(restartComposer, metaRowModifier)
        restartComposer.startReusableNode()
        if (restartComposer.inserting) {
            restartComposer.createNode(nodeConstructor)
        } else {
            restartComposer.useNode()
        }
        NodeUpdater.set(restartComposer, metaRowPolicy, setMeasurePolicy)
        NodeUpdater.set(restartComposer, metaRowLocals, setLocalMap)
        LayoutNodeSteps.applyKeyHashAndReconcile(metaRowKeyHash, restartComposer, setKeyHash, restartComposer, deactivationCheck)
        NodeUpdater.set(restartComposer, metaRowContentModifier, setModifier)
        val timeLabel = comment.timeLabel()
        val metaStyle = CommentTextStyles.meta
        val metaTextStyle = metaStyle.style
        val metaColorRes = metaStyle.colorRes
        TextViews.text(
            timeLabel,
            null,
            ColorResources.colorResource(restartComposer, metaColorRes),
            0L,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            metaTextStyle,
            restartComposer,
            0,
            12582912,
            131066
        )
        val separatorStyle = metaStyle.style
        TextViews.text(
            " \u00b7 ",
            null,
            ColorResources.colorResource(restartComposer, metaColorRes),
            0L,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            separatorStyle,
            restartComposer,
            6,
            12582912,
            131066
        )
        // Detail falls back to fallbackDetail, then to N/A.
        val detail = comment.user().detail ?: comment.user().fallbackDetail ?: "N/A"
        TextViews.text(
            detail,
            null,
            ColorResources.colorResource(restartComposer, metaColorRes),
            0L,
            null,
            0L,
            null,
            null,
            0L,
            2,
            false,
            1,
            0,
            null,
            separatorStyle,
            restartComposer,
            0,
            12607872,
            110586
        )
        // Closes the time and detail row node.
        restartComposer.end(true)

        // Comment text
        val body = comment.text()
        val bodyStyle = CommentTextStyles.body
        val bodyTextStyle = bodyStyle.style
        val bodyColor = ColorResources.colorResource(restartComposer, bodyStyle.colorRes)
        TextViews.text(
            body,
            PaddingModifiers.paddingDefault(modifier, 0.0f, 0.0f, 0.0f, gap, 7),
            bodyColor,
            0L,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            bodyTextStyle,
            restartComposer,
            48,
            12582912,
            131064
        )
        // The attachment slot, bits 10-12, shifted right by 6 lands in bits 4-6; e.g. 2048 becomes
        // 32, joined with the comment's slot.
        attachmentContent.invoke(comment, restartComposer, ((dirty shr 6) and 0x70) or commentBits)
        // The optional reply action gets its own replace group, so whether it appears can change
        // without moving later slots.
        restartComposer.startReplaceGroup(-1523041142)
        if (!isReply) {
            val actionLabel = if (isReplyTarget) "Cancel Reply" else "Reply"
            val actionStyle = CommentTextStyles.action
            val actionTextStyle = actionStyle.style
            val actionColor = ColorResources.colorResource(restartComposer, actionStyle.colorRes)
            val actionModifier = PaddingModifiers.paddingDefault(modifier, 0.0f, gap, 0.0f, 0.0f, 13)
            restartComposer.startReplaceGroup(-1523029797)
            // The handler captures isReplyTarget, which is computed in this call and has no slot
            // in dirty, so it is checked on its own.
            val replyInvalid = restartComposer.changedFlag(isReplyTarget) or (stateBits == 32) or (commentBits == 4)
            var replyClick = restartComposer.rememberedValue()
            if (replyInvalid || replyClick === emptyValue) {
                replyClick = ReplyToggleAction(isReplyTarget, commentUiState, comment)
                restartComposer.updateRememberedValue(replyClick)
            }
            restartComposer.end(false)
            TextViews.text(
                actionLabel,
                ClickModifiers.clickable(actionModifier, false, null, null, replyClick as () -> Unit, 15),
                actionColor,
                0L,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                actionTextStyle,
                restartComposer,
                0,
                12582912,
                131064
            )
        }
        // The first end closes the reply-action group; the second closes the column node.
        restartComposer.end(false)
        restartComposer.end(true)

        // Trailing icon
        val menuIcon = PainterResources.painterResource(2131231433, restartComposer, 6)
        val iconTint = ColorResources.colorResource(restartComposer, 2131099803)
        restartComposer.startReplaceGroup(-2081480203)
        // Same rebuild rule as the avatar handler: a changed comment or UI state.
        val iconInvalid = (commentBits == 4) or (stateBits == 32)
        var iconClick = restartComposer.rememberedValue()
        if (iconInvalid || iconClick === emptyValue) {
            iconClick = SharedAction(1, commentUiState, comment)
            restartComposer.updateRememberedValue(iconClick)
        }
        restartComposer.end(false)
        IconViews.icon(
            menuIcon,
            null,
            ClickModifiers.clickable(modifier, false, null, null, iconClick as () -> Unit, 15),
            iconTint,
            restartComposer,
            56,
            0
        )
        // Closes the outer row node.
        restartComposer.end(true)
    }
    // The update block re-runs with the original changed, not dirty, so the restarted call works
    // out its own change bits again.
    restartComposer.endRestartGroup()?.updateBlock =
        CommentRowRestart(comment, commentUiState, isReply, attachmentContent, customUserNameLabel, changed)
}

/**
 * For each thread it adds the root as one item keyed by its id, then all replies as one items
 * block; a single footer follows every thread, even when the tree is empty.
 */
fun <T : CommentItem> LazyListBuilder.commentItems(
    commentTree: CommentTree<T>,
    commentUiState: CommentUiState<T>,
    attachmentContent: Function3<T, UiComposer, Int, Unit>,
    customUserNameLabel: Function3<T, UiComposer, Int, Unit>
) {
    // The cast throws ClassCastException if nodes is not an ArrayList.
    for (thread in commentTree.nodes as ArrayList<CommentThread>) {
        val root = thread.root
        val key = root.id()
        val rootContent = CommentItemContent(root, commentUiState, attachmentContent, customUserNameLabel)
        // Root item key is the root comment's id, with no content type.
        LazyListBuilder.itemDefault(this, key, null, ComposableLambdaHolder(-115474436, rootContent, true), 2)

        val comments = thread.replies
        // A thread without replies adds only its root item.
        if (!comments.isEmpty()) {
            val keySelector = SwitchLambda(5)
            val count = comments.size
            val keyLambda = ItemsKeyLambda(comments, 0, keySelector)
            val contentTypeLambda = ItemsContentTypeLambda(comments)
            val repliesContent = ReplyItemsContent(comments, commentUiState, attachmentContent, customUserNameLabel)
            items(count, keyLambda, contentTypeLambda, ComposableLambdaHolder(802480018, repliesContent, true))
        }
    }
    // The footer has a null key and is added exactly once, after the loop.
    LazyListBuilder.itemDefault(this, null, null, CommentListSingletons.footer, 3)
}
