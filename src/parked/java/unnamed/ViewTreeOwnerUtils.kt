/*
 * Holds helpers for text input and view trees: one turns a text field value into an ExtractedText,
 * one picks an offset for a range, and two store or find a ViewModelStoreOwner in a view tag.
 * findViewTreeOwner walks upward from a view, so an owner set on an ancestor is found from any
 * descendant.
 */
package unnamed

import android.view.View
import android.view.inputmethod.ExtractedText
import androidx.lifecycle.viewmodel.R

internal fun TextFieldValue.toExtractedText(): ExtractedText {
    return ExtractedText().also { outText ->
        outText.text = annotatedString.text
        outText.startOffset = 0
        outText.partialEndOffset = annotatedString.text.length
        // -1 means the extracted text is the full text, not a partial change.
        outText.partialStartOffset = -1
        // min and max keep selectionStart at or below selectionEnd even when the selection was
        // made backwards.
        outText.selectionStart = selection.min
        outText.selectionEnd = selection.max

        // Text with no newline is flagged single-line.
        if (!annotatedString.text.contains('\n')) {
            outText.flags = ExtractedText.FLAG_SINGLE_LINE
        }
    }
}

/**
 * Example with limit 5, start 2, end 8: not reversed gives 5 - 2 = 3; reversed gives 5, since the
 * span 6 exceeds the limit. An empty or inverted range gives 0 when reversed, else end - start.
 */
internal fun coerceOffset(reversed: Boolean, limit: Int, start: Int, end: Int): Int {
    if (start >= end) {
        return if (reversed) 0 else end - start
    }

    val same = if (reversed) end - start > limit else start <= limit
    if (same) {
        return if (reversed) limit else limit - start
    }

    val diff = if (reversed) start > limit else end - start <= limit
    if (diff) {
        return if (reversed) end - start else 0
    }

    return if (reversed) limit - start else limit
}

fun View.findViewTreeOwner(): ViewModelStoreOwner? {
    var current: View? = this
    // Checks this view first, then each ancestor, and returns the first tag that is a
    // ViewModelStoreOwner.
    while (current != null) {
        (current.getTag(R.id.view_tree_view_model_store_owner) as? ViewModelStoreOwner)
            ?.let { return it }

        val parent = current.findViewParent()
        // A parent that is not a View ends the walk, and the method returns null.
        current = if (parent is View) parent else null
    }
    return null
}

fun View.setViewTreeOwner(owner: ViewModelStoreOwner?) {
    // Passing null clears this view's tag, so later lookups from here fall through to the
    // ancestors.
    setTag(R.id.view_tree_view_model_store_owner, owner)
}
