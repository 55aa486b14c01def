/*
 * Holds the full configuration for a TextNode and either builds a new node from it or pushes it
 * into an existing one. update sends the fields to the node in three groups: text, layout and
 * callbacks. It then hands four change flags to doInvalidations in a single call. equals compares
 * the data fields and fontResolver by value and the three lambdas by reference, and hashCode
 * hashes the fields that equals compares.
 */
package unnamed

/**
 * Modifier element that creates and updates a [TextNode].
 */
class TextNodeElement(
    val text: KeyHolder,
    val spanStyle: Dz3,
    val fontResolver: FontFamilies.FontResolver,
    val onTextLayout: ((LayoutResult) -> Unit)?,
    val overflow: Int,
    val softWrap: Boolean,
    val maxLines: Int,
    val minLines: Int,
    val placeholders: List<KeyHolder.Key<InlinePlaceholder>>?,
    val onPlaceholderLayout: ((List<CM2>) -> Unit)?,
    val onSemantics: ((TextNode.SubstitutionValue) -> Unit)?,
) : ModifierElementBase<TextNode>() {

    /**
     * Lambdas are compared with ===, so two elements built from separate but identical-looking
     * lambda instances count as unequal.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) true else other is TextNodeElement &&
                text == other.text &&
                spanStyle == other.spanStyle &&
                placeholders == other.placeholders &&
                fontResolver == other.fontResolver &&
                onTextLayout === other.onTextLayout &&
                onSemantics === other.onSemantics &&
                overflow == other.overflow &&
                softWrap == other.softWrap &&
                maxLines == other.maxLines &&
                minLines == other.minLines &&
                onPlaceholderLayout === other.onPlaceholderLayout
    }

    /**
     * Fields feed a chain that multiplies by 31 in a fixed order, and a null lambda or null
     * placeholders list contributes 0. For example, a null onTextLayout adds nothing before the
     * next multiply.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + spanStyle.hashCode()
        result = 31 * result + fontResolver.hashCode()

        var tempOnTextLayoutInt = 0
        if (onTextLayout != null) {
            tempOnTextLayoutInt = onTextLayout.hashCode()
        }
        result = 31 * result + tempOnTextLayoutInt

        result = 31 * result + overflow
        result = 31 * result + softWrap.hashCode()
        result = 31 * result + maxLines
        result = 31 * result + minLines

        var tempPlaceholdersInt = 0
        if (placeholders != null) {
            tempPlaceholdersInt = placeholders.hashCode()
        }
        result = 31 * result + tempPlaceholdersInt

        var tempOnPlaceholderLayoutInt = 0
        if (onPlaceholderLayout != null) {
            tempOnPlaceholderLayoutInt = onPlaceholderLayout.hashCode()
        }
        result = 31 * result + tempOnPlaceholderLayoutInt

        // Two further slots that always contribute 0.
        result = 31 * result
        result = 31 * result

        var tempOnSemanticsInt = 0
        if (onSemantics != null) {
            tempOnSemanticsInt = onSemantics.hashCode()
        }
        result = 31 * result + tempOnSemanticsInt

        return result
    }

    override fun create() = TextNode(
        text,
        spanStyle,
        fontResolver,
        onTextLayout,
        overflow,
        softWrap,
        maxLines,
        minLines,
        placeholders,
        onPlaceholderLayout,
        null,
        onSemantics
    )

    override fun update(node: TextNode) {
        // The a_4 values are compared only when the style objects differ. Passing the very same
        // style instance skips the b call and counts as no substitution change.
        val textSubstitutionChanged = if (spanStyle !== node.style) {
            !spanStyle.a_4.b(node.style.a_4)
        } else {
            false
        }

        // All three update calls run whatever the earlier ones returned, so layout and callbacks
        // are still pushed when only the text changed.
        val textChanged = node.updateText(text)
        val layoutChanged = node.updateLayout(spanStyle, placeholders, minLines, maxLines, softWrap, fontResolver, overflow)
        val callbackChanged = node.updateCallbacks(onTextLayout, onPlaceholderLayout, null, onSemantics)

        node.doInvalidations(textSubstitutionChanged, textChanged, layoutChanged, callbackChanged)
    }

}
