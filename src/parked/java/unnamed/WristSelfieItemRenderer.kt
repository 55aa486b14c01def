/*
 * Renders one lazy-list entry as a wrist selfie card, forwarding clicks and likes to the owner's
 * handlers.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class WristSelfieItemRenderer(val items: List<Any>, val owner: StoreActions, val spacing: Float) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside items or that element isn't a WristSelfie.
        WristSelfieCards.renderCard(
            items[index] as WristSelfie,
            owner::onWristSelfieClicked,
            owner::onWristSelfieLikeClicked,
            Modifier.padding(end = WristSelfieDimens.itemEndPadding),
            spacing,
            CardDimens.defaultWidth
        )
    }
}
