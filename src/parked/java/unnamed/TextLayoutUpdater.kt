/*
 * Invalidation callback that applies new text to a text field's cached layout holder, and creates
 * the holder and its LayoutCache on first use. When the text key changes and a layout exists,
 * every layout input is copied from the field state and the layout caches are cleared. A style
 * change that alters layout clears them one extra time first. Layout, measurement and drawing are
 * invalidated on every call, and the callback always returns true.
 */
package unnamed

private class TextLayoutUpdater(private val textState: TextFieldState) :
  (KeyHolder) -> Boolean {
  override fun invoke(text: KeyHolder): Boolean {
    val state = textState
    val cachedLayout = state.cachedHolder

    if (cachedLayout != null) {
      // With the same key nothing is copied, but the invalidations at the end still run.
      if (text != cachedLayout.key) {
        cachedLayout.key = text
        cachedLayout.layout?.let {
          val style = state.interactionSource
          val fontResolver = state.fontResolver
          val minLines = state.minLines
          val softWrap = state.singleLine
          val maxLines = state.maxLines
          val overflow = state.overflow
          val placeholders: List<KeyHolder.Key<Placeholder3>> = emptyList()

          it.text = text
          val sameLayout = style.sameLayoutAs(it.style)
          it.style = style
          if (!sameLayout) {
            it.stateBits = it.stateBits shl 2
            it.layoutCache = null
            it.measureCache = null
            it.cachedWidth = -1
            it.cachedHeight = -1
          }
          it.fontResolver = fontResolver
          it.minLines = minLines
          it.softWrap = softWrap
          it.maxLines = maxLines
          it.overflow = overflow
          it.placeholders = placeholders
          // Example: stateBits 1 becomes 6 here, or 18 if the style branch above has already
          // shifted it to 4.
          it.stateBits = (it.stateBits shl 2) or 2L
          it.layoutCache = null
          it.measureCache = null
          it.cachedWidth = -1
          it.cachedHeight = -1
        }
      }
    } else {
      state.cachedHolder = TextFieldState.Holder(
        state.initialValue,
        text
      ).also {
        it.layout = LayoutCache(
          text,
          state.interactionSource,
          state.fontResolver,
          state.minLines,
          state.singleLine,
          state.maxLines,
          state.overflow,
          emptyList()
        ).also { l -> l.setDensity(state.textLayoutInput().density) }
      }
    }

    // The new text affects both measurement and drawing.
    state.requireLayoutNode().invalidateLayout()
    state.requireLayoutNode().invalidateMeasurements()
    state.invalidateDraw()

    return true
  }
}
