/*
 * Bundles a section state, source key, item content and placeholder so a lazy list item can render
 * them by invoking ItemSection.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ComposableItem(
  val scope: ItemSectionState,
  val itemKey: ItemSectionSource<Any?>,
  val itemContent: @Composable (Any?) -> Unit,
  val placeholder: @Composable (Any?) -> Unit
) {

  @Composable
  operator fun invoke(lazyItemScope: LazyItemScope) {
    ItemSection(scope, itemKey, false, itemContent, placeholder)
  }
}
