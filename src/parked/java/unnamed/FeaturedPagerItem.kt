/*
 * Builds the page content for a horizontal pager of featured store items. The returned lambda maps
 * a page index to an item from FeaturedState and lays out a fixed-width card: a rounded, shadowed
 * image box, a one-line title and, on collection pages, a one-line curator credit. Whether the
 * state holds users or collections decides the title, the image URL and whether the credit
 * appears. A tap hands the item's details, the whole state and the same StoreActions to
 * actions.open.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Returns a PagerScope content lambda so the caller can pass it straight to a pager. The page
 * index wraps modulo the item count, so with 5 items page 7 shows item 2, and the pager may report
 * more pages than there are items.
 */
internal fun FeaturedPagerItem(
    state: FeaturedState,
    actions: StoreActions,
): @Composable PagerScope.(page: Int) -> Unit = { page ->
    val items = state.items
    val item = items[page % items.size]
    val details = item.details
    val isUserPage = state.kind == ItemKind.USERS
    val collectionName = details.user?.displayName?.takeIf { it.isNotBlank() }
    val pageTitle = if (isUserPage) {
        // A missing or blank display name falls back to the item's own name; a name of only spaces
        // shows item.name.
        collectionName ?: item.name
    } else {
        // Collection pages ignore the user's name for the title and use details.title.
        details.title
    }

    Column(
        modifier =
            Modifier
                .width(256.dp)
                .clickable {
                    // Passes actions itself along with details and state, so the open handler can
                    // reach the same actions.
                    actions.open(details, state, actions)
                }.semantics { contentDescription = item.name }
                .testTag("featured_store_mini_hero_item_${item.id}"),
    ) {
        // The shadow is applied before the clip so the clip does not cut it off, and both use the
        // same corner radius. The shadow colours take half of MiniHeroShadowColor's alpha, so 0.4
        // becomes 0.2. A light grey background fills the box behind the image.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(112.dp)
                    .shadow(
                        elevation = 5.dp,
                        shape = RoundedCornerShape(MiniHeroCornerRadius),
                        ambientColor = MiniHeroShadowColor.copy(alpha = MiniHeroShadowColor.alpha * 0.5f),
                        spotColor = MiniHeroShadowColor.copy(alpha = MiniHeroShadowColor.alpha * 0.5f),
                    ).clip(RoundedCornerShape(MiniHeroCornerRadius))
                    .background(Color.LightGray),
        ) {
            // Users show their avatar, falling back to the cover; collections show the cover
            val imageUrl = when (state.kind) {
                // If there is no user or no avatar URL, the cover URL is used instead; if both are
                // missing, the URL is null.
                ItemKind.USERS -> details.user?.avatar?.url ?: details.cover?.url
                ItemKind.COLLECTIONS -> details.cover?.url
            }
            // Crop fills the whole 112 dp box and trims whatever overflows. The null description
            // leaves item.name, set on the card, as its label.
            RemoteImage(
                url = imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }

        // One line with an ellipsis keeps long titles within the 256 dp card width.
        Text(
            text = pageTitle,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = 6.dp),
            color = colorResource(2131099953),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // Curator credit, only for collection pages
        if (state.kind == ItemKind.COLLECTIONS && collectionName != null) {
            // collectionName is non-null only when the display name is non-blank, so a blank
            // curator name hides this line.
            Text(
                text = stringResource(R.string.curated_by_user, collectionName),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(2131099958),
                fontSize = 11.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
