/*
 * Modifier element describing plain text with its style, font resolver and line settings;
 * createNode copies every field into a new PlainTextNode, and updateNode writes only changed
 * fields into an existing one. updateNode works out separately whether the text, the layout or
 * only the drawing changed, refreshes the node's layout cache when text or layout differ, and,
 * only while the node is attached, invalidates semantics, measurement and drawing to match.
 */
package unnamed

class TextNodeElement(
    val text: String,
    val textStyle: TextLayoutStyle,
    val fontFamilyResolver: FontFamilies.FontResolver,
    val minLines: Int,
    val softWrap: Boolean,
    val overflow: Int,
    val maxLines: Int,
) : ModifierElementBase() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextNodeElement) return false
        if (text != other.text) return false
        if (textStyle != other.textStyle) return false
        if (fontFamilyResolver != other.fontFamilyResolver) return false
        if (minLines != other.minLines) return false
        if (softWrap != other.softWrap) return false
        if (overflow != other.overflow) return false
        if (maxLines != other.maxLines) return false
        return true
    }

    override fun hashCode(): Int {
        // Mixes the fields in the same order equals checks them, using 31 as the multiplier.
        var result = text.hashCode()
        result = 31 * result + textStyle.hashCode()
        result = 31 * result + fontFamilyResolver.hashCode()
        result = 31 * result + minLines
        result = 31 * result + softWrap.hashCode()
        result = 31 * result + overflow
        result = 31 * result + maxLines
        // a trailing slot that is always null hashes as 0
        result = 31 * result
        return result
    }

    override fun createNode(): UiModifier.Node {
        return PlainTextNode().apply {
            this.text = this@TextNodeElement.text
            style = textStyle
            this.fontFamilyResolver = this@TextNodeElement.fontFamilyResolver
            this.minLines = this@TextNodeElement.minLines
            this.softWrap = this@TextNodeElement.softWrap
            this.overflow = this@TextNodeElement.overflow
            this.maxLines = this@TextNodeElement.maxLines
        }
    }

    override fun updateNode(node: UiModifier.Node) {
        val textAnnotatedStringNode = node as PlainTextNode
        // A color change needs a different style object whose draw attributes do not match; the
        // identity check skips that comparison when the same style is passed again.
        val textColorChanged = textStyle !== textAnnotatedStringNode.style &&
            !textStyle.drawAttributes.matchesDrawing(textAnnotatedStringNode.style.drawAttributes)
        // Read before the node's style is replaced, since afterwards the comparison would test the
        // new style against itself.
        val styleLayoutChanged =
            !textAnnotatedStringNode.style.matchesLayout(textStyle)
        textAnnotatedStringNode.style = textStyle
        val oldMaxLines = textAnnotatedStringNode.maxLines
        val newMaxLines = maxLines
        // Each step writes its field only if it differs and yields true once any setting so far
        // changed; e.g. same maxLines, new overflow and all else unchanged gives layoutChanged
        // true even when the style layout matched.
        val layoutChangedByMaxLines = if (oldMaxLines == newMaxLines) {
            styleLayoutChanged
        } else {
            textAnnotatedStringNode.maxLines = newMaxLines
            true
        }
        val layoutChangedByOverflow = if (textAnnotatedStringNode.overflow == overflow) {
            layoutChangedByMaxLines
        } else {
            textAnnotatedStringNode.overflow = overflow
            true
        }
        val layoutChangedBySoftWrap = if (textAnnotatedStringNode.softWrap == softWrap) {
            layoutChangedByOverflow
        } else {
            textAnnotatedStringNode.softWrap = softWrap
            true
        }
        val layoutChangedByFont = if (textAnnotatedStringNode.fontFamilyResolver == fontFamilyResolver) {
            layoutChangedBySoftWrap
        } else {
            textAnnotatedStringNode.fontFamilyResolver = fontFamilyResolver
            true
        }
        val layoutChanged = if (textAnnotatedStringNode.minLines == minLines) {
            layoutChangedByFont
        } else {
            textAnnotatedStringNode.minLines = minLines
            true
        }
        // A new text also resets substitution to null; textChanged is kept apart from
        // layoutChanged and combined with it below.
        val textChanged = if (textAnnotatedStringNode.text == text) {
            false
        } else {
            textAnnotatedStringNode.text = text
            textAnnotatedStringNode.substitution = null
            true
        }
        if (textChanged || layoutChanged) {
            val cache = textAnnotatedStringNode.layoutCache()
            cache.text = textAnnotatedStringNode.text
            cache.style = textAnnotatedStringNode.style
            cache.fontFamilyResolver = textAnnotatedStringNode.fontFamilyResolver
            cache.minLines = textAnnotatedStringNode.minLines
            cache.softWrap = textAnnotatedStringNode.softWrap
            cache.overflow = textAnnotatedStringNode.overflow
            cache.maxLines = textAnnotatedStringNode.maxLines
            // Shifts the seed left by two and sets bit 1, e.g. 1 becomes 6.
            cache.invalidationSeed = cache.invalidationSeed shl 2 or 2L
            cache.markDirty()
        }
        // Invalidations are requested only for an attached node; a detached node keeps the updated
        // fields and cache.
        if (textAnnotatedStringNode.isAttached) {
            // Semantics refresh on new text, or on a color change only when semanticsResult is
            // already present.
            if (textChanged || (textColorChanged  && textAnnotatedStringNode.semanticsResult != null)) {
                requireLayoutNode(textAnnotatedStringNode).invalidateSemantics()
            }
            if (textChanged || layoutChanged) {
                requireLayoutNode(textAnnotatedStringNode).invalidateMeasurements()
                invalidateDraw(textAnnotatedStringNode)
            }
            // A color-only change redraws without remeasuring; when layout also changed, draw is
            // invalidated twice.
            if (textColorChanged) {
                invalidateDraw(textAnnotatedStringNode)
            }
        }
    }
}
