/*
 * Adds one lazy-list item that renders the row; the key is passed to the row, not to item.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope

class LazyColumnContent2(
    val title: String,
    val subtitle: String,
    val onClick: () -> Unit,
    val key: String?
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            LazyColumnItem(title, subtitle, onClick, key)
        }
    }
}
