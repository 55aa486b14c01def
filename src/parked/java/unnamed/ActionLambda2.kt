/*
 * Dispatches on kind: kind 0 applies new text to a text field node and invalidates it; any other
 * kind writes a string into a Compose state.
 */
package unnamed

import androidx.compose.runtime.MutableState

class ActionLambda2(val tag: Any, val kind: Int) : Function1<Any?, Any> {
    override fun invoke(newValue: Any?): Any = when (this.kind) {
        0 -> {
            val newText = (newValue as KeyHolder).text
            val node = tag as TextFieldNode
            // With a pending entry, the paragraph is refreshed only when the text differs; without
            // one, a new entry and paragraph holder are built from the node's current settings.
            node.pendingText?.let { pending ->
                if (newText != pending.text) {
                    pending.text = newText
                    pending.metrics?.let { paragraph ->
                        paragraph.text = newText
                        paragraph.style = node.textStyle
                        paragraph.fontFamilyResolver = node.fontFamilyResolver
                        paragraph.ellipsis = node.ellipsis
                        paragraph.softWrap = node.softWrap
                        paragraph.maxLines = node.maxLines
                        paragraph.minLines = node.minLines
                        // Parsed as (flags shl 2) or 2, so flags 1 become 6.
                        paragraph.dirtyFlags = paragraph.dirtyFlags shl 2 or 2L
                        paragraph.update()
                    }
                }
            } ?: run {
                val pt = TextFieldNode.Pending(
                    prev = node.focusState,
                    text = newText,
                )
                val p = ParagraphHolder(
                    text = newText,
                    style = node.textStyle,
                    fontFamilyResolver = node.fontFamilyResolver,
                    ellipsis = node.ellipsis,
                    softWrap = node.softWrap,
                    maxLines = node.maxLines,
                    minLines = node.minLines,
                )
                // The holder gets the owner layout's density before it is attached to the pending
                // entry.
                p.updateDensity(node.requireOwnerLayout().density)
                pt.metrics = p
                node.pendingText = pt
            }

            // These invalidations run on both paths, even when the text was unchanged.
            NodeUtils.nodeOf(node).invalidateMeasure()
            NodeUtils.nodeOf(node).invalidateDraw()
            InvalidationHelper.invalidate(node)
            true
        }
        else -> {
            // Any other kind treats newValue as a String and the tag as the state that receives
            // it.
            val newGroup = newValue as String
            (tag as MutableState<String>).value = newGroup
            Unit
        }
    }
}
