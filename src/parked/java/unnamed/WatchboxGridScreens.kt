/*
 * Draws the watchbox items as a three-column grid inside a pull-to-refresh container. Face slots
 * are keyed by face id and placeholders by their position. renderWatchboxItems records which
 * arguments differ from the previous call and skips redrawing when none do. It stores a restart
 * object holding every argument so the grid can be drawn again later.
 */
package unnamed

object WatchboxGridScreens {
    /**
     * The "face-" and "placeholder-" prefixes keep the two kinds of keys apart. A face key follows
     * the face wherever it moves, while a placeholder key changes with its position. Two faces
     * with the same id would produce duplicate keys.
     */
    fun ProductSlot.itemKey(index: Int): String = when (this) {
        is ProductSlot.Face -> "face-${slot.face.id}"
        ProductSlot.Placeholder -> "placeholder-$index"
    }

    fun renderWatchboxItems(
        watchboxItems: WatchboxItems,
        connectedDevice: ConnectedDevice,
        gridState: Zp1,
        placeholderType: PlaceholderType,
        isRefreshing: Boolean,
        selectedFaceIds: Set<String>,
        isVisibleState: Boolean,
        tag: String?,
        onRefresh: () -> Unit,
        onProductClick: (ProductSlot.Face) -> Unit,
        modifier: tL1?,
        onExternalUrl: ((ProductSlot.Placeholder) -> Unit)?,
        hasTrailingItem: Boolean,
        onRetry: (() -> Unit)?,
        onLongPress: ((ProductSlot.Face) -> Unit)?,
        onSelect: ((ProductSlot.Face) -> Unit)?,
        composer: o30,
        changed: Int,
        changed1: Int
    ) {
        val composerImpl = composer.h(-1709609501)
        // Each argument owns a 3-bit field in dirty, starting at bit 1: watchboxItems uses mask 6,
        // connectedDevice uses 0x30, and so on in steps of three bits. When the caller left a
        // field at 0, the check below fills it with the higher value (4, 32, …) or the lower one
        // (2, 16, …).
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composerImpl.z(watchboxItems)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.z(connectedDevice)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composerImpl.L(gridState)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composerImpl.L(placeholderType)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composerImpl.b(isRefreshing)) 16384 else 8192)
        }
        if ((changed and 0x30000) == 0) {
            dirty = dirty or (if (composerImpl.z(selectedFaceIds)) 131072 else 65536)
        }
        if ((changed and 0x180000) == 0) {
            dirty = dirty or (if (composerImpl.b(isVisibleState)) 1048576 else 524288)
        }
        if ((changed and 0xc00000) == 0) {
            dirty = dirty or (if (composerImpl.L(tag)) 8388608 else 4194304)
        }
        if ((changed and 0x6000000) == 0) {
            dirty = dirty or (if (composerImpl.z(onRefresh)) 67108864 else 33554432)
        }
        if ((changed and 0x30000000) == 0) {
            dirty = dirty or (if (composerImpl.z(onProductClick)) 536870912 else 268435456)
        }
        // dirty1 holds the six remaining arguments in the same 3-bit layout, starting again at bit
        // 1.
        var dirty1 = changed1
        if ((changed1 and 6) == 0) {
            dirty1 = dirty1 or (if (composerImpl.L(modifier)) 4 else 2)
        }
        if ((changed1 and 0x30) == 0) {
            dirty1 = dirty1 or (if (composerImpl.z(onExternalUrl)) 32 else 16)
        }
        if ((changed1 and 0x180) == 0) {
            dirty1 = dirty1 or (if (composerImpl.b(hasTrailingItem)) 256 else 128)
        }
        if ((changed1 and 0xc00) == 0) {
            dirty1 = dirty1 or (if (composerImpl.z(onRetry)) 2048 else 1024)
        }
        if ((changed1 and 0x6000) == 0) {
            dirty1 = dirty1 or (if (composerImpl.z(onLongPress)) 16384 else 8192)
        }
        if ((changed1 and 0x30000) == 0) {
            dirty1 = dirty1 or (if (composerImpl.z(onSelect)) 131072 else 65536)
        }
        // Skip when nothing changed and the composer allows skipping
        if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x12493) == 74898 && composerImpl.i()) {
            composerImpl.F()
        } else {
            val empty = o30.a.a
            // A trailing item takes one extra cell after the items.
            val trailingItemCount = if (hasTrailingItem) 1 else 0
            // Index of the last row in a three-column grid
            val lastRowIndex = (watchboxItems.items.size + trailingItemCount - 1) / 3
            composerImpl.M(302826232)
            // Bits 7 to 9 hold gridState's field, and 256 is its higher value. The remembered
            // object is rebuilt only then, or when nothing has been stored yet.
            val gridStateChanged = (dirty and 0x380) == 256
            var remembered = composerImpl.x()
            if (gridStateChanged || remembered === empty) {
                remembered = iQ.s(GridStateLambda(gridState, 19))
                composerImpl.q(remembered)
            }
            val derivedGridState = remembered as JP2<Boolean>
            composerImpl.U(false)
            RefreshContainer.render(
                onRefresh,
                3000L,
                P10.b(
                    1932107012,
                    WatchboxGridContent(
                        modifier, gridState, onLongPress, hasTrailingItem, connectedDevice, derivedGridState,
                        isRefreshing, isVisibleState, onRetry, lastRowIndex, watchboxItems, placeholderType, tag,
                        selectedFaceIds, onProductClick, onExternalUrl, trailingItemCount, onSelect
                    ),
                    composerImpl
                ),
                composerImpl,
                ((dirty shr 24) and 0xe) or 0x1b0,
                0
            )
        }
        // The restart object gets the caller's original changed and changed1, not the computed
        // dirty flags.
        val endScope = composerImpl.W()
        if (endScope != null) {
            endScope.d = WatchboxGridRestart(
                watchboxItems, connectedDevice, gridState, placeholderType, isRefreshing, selectedFaceIds,
                isVisibleState, tag, onRefresh, onProductClick, modifier, onExternalUrl, hasTrailingItem, onRetry,
                onLongPress, onSelect, changed, changed1
            )
        }
    }

    /**
     * Adds one item to this receiver by pairing ItemSpanLambda(13) with a PaddedItemContent built
     * from padding and content.
     */
    fun Kp1.renderPaddedContent(padding: O22, content: O10) {
        val span = ItemSpanLambda(13)
        val itemContent = PaddedItemContent(padding, content)
        Kp1.b(this, span, O10(1901371672, itemContent, true), 5)
    }
}
