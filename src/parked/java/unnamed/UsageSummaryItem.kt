/*
 * Composes one lazy-list item as a row of cache statistics from stats. Total items and total size
 * are always shown, the saved total only when it is positive, and a warning only when overflow is
 * set. The row's layout node is emitted by hand: it starts a reusable node, creates or reuses it,
 * applies the measure policy, locals, key hash, update and modifier, emits the texts as children,
 * and ends the node. Each conditional text sits in its own replace group, so the group structure
 * lines up across recompositions whether or not the text appears.
 */
package unnamed

import java.text.NumberFormat

class UsageSummaryItem(
    @JvmField val stats: CacheStats
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, restartGroup: Composer, changed: Int) {
        // When the changed bits mark the input as unchanged and the composer allows skipping, the
        // whole body is skipped and the previous row stays.
        if ((changed and 17) == 16 && restartGroup.isSkipping()) {
            restartGroup.skipToGroupEnd()
        } else {
            // Children are laid out horizontally, 8 apart and aligned to the top.
            val spacing = Arrangement.spacedBy(8)
            val modifier = Modifier.Companion
            val rowPolicy = RowKt.rowMeasurePolicy(spacing, Alignments.Companion.top, restartGroup, 6)
            val hashCode = restartGroup.compoundKeyHash().hashCode()
            val localMap = restartGroup.currentLocalMap()
            val modifierOfRow = ComposedModifiers.materialize(restartGroup, modifier)
            val nodeFactory = ComposeKeysValues.Companion.nodeFactory
            // Calls invalidApplier when no applier is present, before any node is started.
            if (restartGroup.applier() == null) {
                ComposeNothing.invalidApplier()
            }
            // A node is created only while inserting; on recomposition the existing node is
            // reused. This must be balanced by endNode at the end of the branch.
            restartGroup.startReusableNode()
            if (restartGroup.isInserting()) {
                restartGroup.createNode(nodeFactory)
            } else {
                restartGroup.useNode()
            }

            // These setters run in this order on every composition, each passing a value to the
            // node through its setter key.
            ComposeUiNodeLayoutKt.set(
                restartGroup,
                rowPolicy,
                ComposeKeysValues.Companion.setMeasurePolicy
            )

            ComposeUiNodeLayoutKt.set(
                restartGroup,
                localMap,
                ComposeKeysValues.Companion.setLocalMap
            )

            ComposeUiNodeLayoutKt.updateKeyHash(
                restartGroup,
                hashCode,
                ComposeKeysValues.Companion.setCompositeKeyHash
            )

            ComposeUiNodeLayoutKt.update(
                restartGroup,
                ComposeKeysValues.Companion.nodeUpdate
            )

            ComposeUiNodeLayoutKt.set(
                restartGroup,
                modifierOfRow,
                ComposeKeysValues.Companion.setModifier
            )

            //Text
            TextComposable.text(
                AppUtils.formatString(
                    R.string.cache_total_items,
                    arrayOf<Any>(
                        NumberFormat.getIntegerInstance().format(
                            stats.totalItems
                        )
                    ),
                    restartGroup
                ),
                null,
                0L,
                ConstantsUtils.sp(17),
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
                null,
                restartGroup,
                0x6000,
                0,
                0x3ffee
            )

            // Total size is formatted like the item count, with the default locale's integer
            // format: 12345 becomes 12,345 in an English locale.
            TextComposable.text(
                AppUtils.formatString(
                    R.string.cache_total_size,
                    arrayOf<Any>(
                        NumberFormat.getIntegerInstance().format(
                            stats.totalSize
                        )
                    ),
                    restartGroup
                ),
                null,
                0L,
                ConstantsUtils.sp(17),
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
                null,
                restartGroup,
                0x6000,
                0,
                0x3ffee
            )
            // This replace group keeps the slot layout stable when the saved line switches between
            // shown and hidden.
            restartGroup.startReplaceGroup(654578697)
            val totalSaved = stats.totalSaved
            // A zero or negative saved total shows no line.
            if (totalSaved > 0L) {
                TextComposable.text(
                    AppUtils.formatString(
                        R.string.cache_total_saved,
                        arrayOf<Any>(
                            NumberFormat.getIntegerInstance().format(totalSaved)
                        ),
                        restartGroup
                    ),
                    null,
                    0L,
                    ConstantsUtils.sp(17),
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
                    null,
                    restartGroup,
                    0x6000,
                    0,
                    0x3ffee
                )
            }
            restartGroup.endReplaceGroup()
            restartGroup.startReplaceGroup(654584172)
            if (stats.overflow) {
                val warning = AppUtils.getString(
                    restartGroup,
                    R.string.cache_overflow_warning
                )
                val fontSize = ConstantsUtils.sp(17)
                // Unlike the other lines, the warning passes an explicit color instead of 0L.
                TextComposable.text(
                    warning,
                    null,
                    ColorUtils.color(4289552384L),
                    fontSize,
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
                    null,
                    restartGroup,
                    0x6180,
                    0,
                    0x3ffea
                )
            }
            restartGroup.endReplaceGroup()
            // Closes the node opened by startReusableNode, so the composer's node nesting stays
            // balanced.
            restartGroup.endNode()
        }
    }
}
