/*
 * Declares reusable UI blocks: icons, red and white text labels, dialog title and body text, a
 * list item with a progress indicator, an empty-state message and a spacer. Each field is built
 * once when the object initializes and is then shared, so every caller reuses the same block
 * instance. Two-argument blocks take the composer and a changed bitmask. ScopedContent blocks take
 * a scope as well, receive all three arguments untyped and cast them first. The commentListItem
 * and emptyComments blocks open a layout node, configure it, emit one child into it and close it,
 * in that fixed order.
 */
package unnamed

object CommentsComposables {
    // Each block skips itself when the composer reports that nothing changed.
    @JvmField
    val shareAction = ComposableBlock(726421694, false) { composer: UiComposer, changed: Int ->
        if ((changed and 3) == 2 && composer.isSkipping()) {
            // Worked case: changed = 6 gives 6 and 3 = 2, so nothing is drawn if the composer is
            // also skipping; changed = 7 gives 3 and always draws.
            composer.skipToGroupEnd()
        } else {
            WatchfaceNavigator.icon(
                HeaderIcon.getIcon(),
                null,
                null,
                AppColors.defaultTint,
                composer,
                3120,
                4
            )
        }
    }

    /**
     * Draws ShareIcon's icon with the text "Share" as the second argument, tinted with
     * R.color.white read through the composer each time it draws.
     */
    @JvmField
    val sharedcomposableLambda = ComposableBlock(-470769232, false) { composer: UiComposer, changed: Int ->
        if ((changed and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            WatchfaceNavigator.icon(
                ShareIcon.getIcon(),
                "Share",
                null,
                ColorResources.get(composer, R.color.white),
                composer,
                48,
                4
            )
        }
    }

    /**
     * Same shape as the Share block, but shows WatchfaceRepository's icon with "More options" as
     * the second argument.
     */
    @JvmField
    val moreOptionscomposableLambda = ComposableBlock(141717337, false) { composer: UiComposer, changed: Int ->
        if ((changed and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            WatchfaceNavigator.icon(
                WatchfaceRepository.getIcon(),
                "More options",
                null,
                ColorResources.get(composer, R.color.white),
                composer,
                48,
                4
            )
        }
    }

    /**
     * Makes the same StyledText call as deletecomposableLambda except for the string and the white
     * color.
     */
    @JvmField
    val reportcomposableLambda = ComposableBlock(1582773081, false) { composer: UiComposer, changed: Int ->
        if ((changed and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            StyledText.show(
                "Report",
                null,
                ColorResources.get(composer, R.color.white),
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                6,
                0,
                262138
            )
        }
    }

    /**
     * Draws FlagIcons' flag icon in white with null as the second argument, unlike the Share and
     * More options icons.
     */
    @JvmField
    val moreIconcomposableLambda = ComposableBlock(-1824547491, false) { composer: UiComposer, changed: Int ->
        if ((changed and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            WatchfaceNavigator.icon(
                FlagIcons.getFlagIcon(),
                null,
                null,
                ColorResources.get(composer, R.color.white),
                composer,
                48,
                4
            )
        }
    }

    /**
     * Red "Delete" label; the deleteButton field below issues the identical StyledText call from a
     * row-scoped block.
     */
    @JvmField
    val deletecomposableLambda = ComposableBlock(-390128716, false) { composer: UiComposer, changed: Int ->
        if ((changed and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            StyledText.show(
                "Delete",
                null,
                ColorResources.get(composer, R.color.delete_red),
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                6,
                0,
                262138
            )
        }
    }

    /**
     * The delete icon is tinted with R.color.delete_red, matching the red Delete labels.
     */
    @JvmField
    val deleteIconcomposableLambda = ComposableBlock(557699256, false) { composer: UiComposer, changed: Int ->
        if ((changed and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            WatchfaceNavigator.icon(
                DeleteIcon.getIcon(),
                null,
                null,
                ColorResources.get(composer, R.color.delete_red),
                composer,
                48,
                4
            )
        }
    }

    /**
     * Row-scoped variant: render receives the scope, the composer and the changed flags as Any?,
     * so a caller passing other types gets a ClassCastException from the casts before anything is
     * drawn.
     */
    @JvmField
    val deleteButton = ComposableBlock(-1542489161, false, object : ScopedContent {
        override fun render(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
            // A bare cast whose result is never used: it only checks the scope and throws if scope
            // is null or not a RowContentScope.
            scope as RowContentScope
            val composer = composerArg as UiComposer
            val changed = (changedArg as Number).toInt()
            // The mask 0x11 tests bits 0 and 4: changed = 16 may skip when the composer is
            // skipping, while 17 or 0 always draws.
            if ((changed and 0x11) == 16 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                StyledText.show(
                    "Delete",
                    null,
                    ColorResources.get(composer, R.color.delete_red),
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    6,
                    0,
                    262138
                )
            }
            // render is declared to return Any, so Unit is returned explicitly on both branches.
            return Unit
        }
    })

    /**
     * Cancel label in a row scope; unlike Delete it passes 0L instead of a resource color as the
     * third argument and a different final int.
     */
    @JvmField
    val cancelButton = ComposableBlock(1093180149, false, object : ScopedContent {
        override fun render(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
            scope as RowContentScope
            val composer = composerArg as UiComposer
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                StyledText.show(
                    "Cancel",
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    6,
                    0,
                    262142
                )
            }
            return Unit
        }
    })

    /**
     * Dialog title text, drawn with the same argument pattern as the Cancel label.
     */
    @JvmField
    val deleteDialogTitle = ComposableBlock(1835075311, false) { composer: UiComposer, changed: Int ->
        if ((changed and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            StyledText.show(
                "Delete Look?",
                null,
                0L,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                6,
                0,
                262142
            )
        }
    }

    /**
     * Dialog body text with the same call pattern as the title; only the string differs.
     */
    @JvmField
    val deleteDialogText = ComposableBlock(1005426318, false) { composer: UiComposer, changed: Int ->
        if ((changed and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            StyledText.show(
                "This Look will be permanently deleted and cannot be recovered.",
                null,
                0L,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                6,
                0,
                262142
            )
        }
    }

    /**
     * List item showing a progress indicator in a box built with fill fraction 1.0f and centered
     * alignment.
     */
    @JvmField
    val commentListItem = ComposableBlock(1765883092, false, object : ScopedContent {
        override fun render(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
            scope as ListItemScope
            val composer = composerArg as UiComposer
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // Emit a centered box node holding the progress indicator.
                val modifier = ModifierMerger.fill(Modifier2, 1.0f)
                // The measure policy, key hash, local map and materialized modifier are all
                // computed from the composer's current state before the node is started.
                val measurePolicy = BoxLayout.measurePolicy(Alignments.center, false)
                val keyHash = composer.compositeKeyHash().hashCode()
                val localMap = composer.currentLocalMap()
                val materialized = ModifierMaterializer.materialize(composer, modifier)
                val factory = UiNode.Setters.constructorFactory
                // The missing-applier check runs before any node is started.
                if (composer.applier() == null) {
                    ApplierErrors.invalidApplier()
                }
                composer.startReusableNode()
                // When the composer is inserting, a new node is built from the constructor
                // factory; otherwise the node already in place is reused through useNode.
                if (composer.isInserting()) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // The setters run after the node is created or reused and before the indicator is
                // emitted, so the node has its measure policy, locals, key hash and modifier
                // before any child is added.
                NodeUpdater.set(composer, measurePolicy, UiNode.Setters.setMeasurePolicy)
                NodeUpdater.set(composer, localMap, UiNode.Setters.setLocalMap)
                NodeUpdater.setKeyHash(composer, keyHash, UiNode.Setters.setKeyHash)
                NodeUpdater.apply(composer, UiNode.Setters.applyChanges)
                NodeUpdater.set(composer, materialized, UiNode.Setters.setModifier)
                // The indicator color is mainColor of the scheme consumed from
                // ThemeColors.LocalColorScheme; any provided value of another type makes the cast
                // throw.
                ProgressIndicator.show(
                    null,
                    (composer.consume(ThemeColors.LocalColorScheme) as ThemeColorScheme).mainColor,
                    0.0f,
                    0L,
                    0,
                    0.0f,
                    composer,
                    0,
                    61
                )
                // endNode closes the node opened by startReusableNode; both branches of the
                // isInserting check fall through to it.
                composer.endNode()
            }
            return Unit
        }
    })


    /**
     * Empty-state list item: a row built with fill fraction 1.0f and padding 16, holding the
     * no-comments message.
     */
    @JvmField
    val emptyComments = ComposableBlock(1769593533, false, object : ScopedContent {
        override fun render(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
            scope as ListItemScope
            val composer = composerArg as UiComposer
            val changed = (changedArg as Number).toInt()
            if ((changed and 0x11) == 16 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // Emit a padded row node holding the empty-state text.
                val arrangement = Arrangements.horizontal
                val alignment = Alignments.vertical
                val modifier = LayoutModifiers.padding(
                    ModifierMerger.fill(Modifier2, 1.0f),
                    16
                )
                val measurePolicy = RowLayout.measurePolicy(arrangement, alignment, composer, 54)
                val keyHash = composer.compositeKeyHash().hashCode()
                val localMap = composer.currentLocalMap()
                val materialized = ModifierMaterializer.materialize(composer, modifier)
                val factory = UiNode.Setters.constructorFactory
                if (composer.applier() == null) {
                    ApplierErrors.invalidApplier()
                }
                // Follows the same node sequence as commentListItem: applier check, create or
                // reuse, setters, child text, then endNode.
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(composer, measurePolicy, UiNode.Setters.setMeasurePolicy)
                NodeUpdater.set(composer, localMap, UiNode.Setters.setLocalMap)
                NodeUpdater.setKeyHash(composer, keyHash, UiNode.Setters.setKeyHash)
                NodeUpdater.apply(composer, UiNode.Setters.applyChanges)
                NodeUpdater.set(composer, materialized, UiNode.Setters.setModifier)
                // The size TextUnits.sp(14) and the weight TextWeight.preset go in as the fourth
                // and fifth StyledText arguments, which the other labels leave as 0L and null.
                val fontSize = TextUnits.sp(14)
                val weight = TextWeight.preset
                // The color is looked up through the composer by a numeric resource id rather than
                // an R.color name.
                StyledText.show(
                    "Looks like there are no comments yet.",
                    null,
                    ColorResources.get(composer, 2131099818),
                    fontSize,
                    weight,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    1597446,
                    0,
                    262058
                )
                composer.endNode()
            }
            return Unit
        }
    })

    /**
     * Spacer list item whose only output is a SpacerView sized with
     * ModifierMerger.sized(Modifier2, 100); it opens no node of its own.
     */
    @JvmField
    val spacer = ComposableBlock(
        -1592584172,
        false,
        object : ScopedContent {
            override fun render(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
                scope as ListItemScope
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    SpacerView.show(
                        composer,
                        ModifierMerger.sized(
                            Modifier2,
                            100
                        )
                    )
                }
                return Unit
            }
        })
}
