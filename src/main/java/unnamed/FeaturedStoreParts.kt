package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The pieces of a storefront page (FeaturedStoreLayout) that need nothing of the page's sections:
 * the scroll snapshot, the header height, the loading placeholder, the AI creation entry and the
 * featured popup's card.
 */

/** The first visible row of a storefront page's list as last seen, saved when the page leaves. */
class ScrollSnapshot {
    var firstVisibleItem: Int = 0
    var firstVisibleOffset: Int = 0
}

/** Height of a storefront's header image; past it the chrome counts the page as scrolled. */
val FeaturedHeaderHeight: Dp = 232.dp

/** A storefront page while its sections load: a header (hero on For You) and three section rows. */
@Composable
fun FeaturedStoreLoading(storefront: Storefront, modifier: Modifier) {
    val brush = StorefrontShimmer.createShimmerBrush()
    Column(modifier.fillMaxSize().testTag("featured_store_loading_${storefront.sourceKey}")) {
        StorefrontShimmer.ShimmerBackground(
            brush = brush,
            shape = if (storefront == Storefront.FOR_YOU) RoundedCornerShape(16.dp) else RectangleShape,
            modifier = Modifier.fillMaxWidth()
                .padding(if (storefront == Storefront.FOR_YOU) 16.dp else 0.dp)
                .height(if (storefront == Storefront.FOR_YOU) HeroHeight else FeaturedHeaderHeight),
        )
        repeat(3) { StorefrontShimmer.ShimmerBox(brush) }
    }
}

/** Height of a hero card on the For You page. */
val HeroHeight: Dp = 320.dp

/**
 * The AI creation entry over the For You page: shown while the host offers AI creation
 * ([anchor] AVAILABLE) and the page is the selected one.
 */
@Composable
fun BoxScope.aiEntry(anchor: FeaturedStoreViewModel.Status, isActive: Boolean, onStart: () -> Unit) {
    if (anchor != FeaturedStoreViewModel.Status.AVAILABLE || !isActive) return
    ExtendedFloatingActionButton(
        onClick = onStart,
        modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp).testTag("featured_store_ai_entry"),
    ) {
        Text(stringResource(R.string.featured_store_ai_entry))
    }
}

/**
 * The featured popup's card at the top of the For You page: its title, message and buttons. The
 * positive button runs the popup's action (with [watchface], the page's first free face, for
 * popups that offer one); the negative one, when the popup has it, dismisses it.
 */
@Composable
fun FeaturedPopupContent(popup: DomainFeaturedPopup, callbacks: FeaturedStoreCallbacks, watchface: Watchface?) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(16.dp).testTag("featured_store_popup_${popup.type}"),
        shape = RoundedCornerShape(16.dp),
    ) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(popup.title, fontWeight = FontWeight.Bold)
            popup.message?.let { Text(it) }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End)) {
                popup.negativeActionText?.let { text ->
                    TextButton(onClick = { callbacks.onNegativePopupAction(popup) }) { Text(text) }
                }
                Button(onClick = { callbacks.onPerformedPopupAction(popup, watchface) }) { Text(popup.positiveActionText) }
            }
        }
    }
}
