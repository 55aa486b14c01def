/*
 * Renders a shop section. ProductSection draws a padded, coloured column holding a header row for
 * the collection, followed by a horizontal list of product tiles. Header clicks call
 * onLabelSelected with the whole section. Tile clicks call onPurchaseAttempted unless readOnly is
 * set. ProductSection always passes subscriptionRequired as false, so its tiles always show their
 * names and price labels.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Draws a full-width clickable row. The avatar and its spacer appear only when subtitle is
 * non-null, and subtitle is passed as the first argument to AvatarImage. bottomPadding is a plain
 * float turned into dp, so 12f becomes 12.dp.
 */
@Composable
fun SelectableItem(
    title: String,
    subtitle: String?,
    selected: Boolean,
    color: Color,
    bottomPadding: Float,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .clickable(
                    enabled = true,
                    onClick = onClick,
                )
                .padding(start = 16.dp, end = 16.dp, bottom = bottomPadding.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Add avatar image
        if (subtitle != null) {
            AvatarImage(
                subtitle,
                48.dp,
                borderColor = colorResource(R.color.grey_525),
                borderWidth = 1.dp,
            )
            Spacer(modifier = Modifier.width(8.dp))
        }

        // The weight of 1 makes the title fill the space left over, which keeps the check icon at
        // the end of the row. Long titles are cut to one ellipsized line.
        Text(
            text = title,
            modifier = Modifier.weight(1f, fill = true),
            color = color,
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        if (selected) {
            Icon(
                imageVector = SelectedIcon,
                contentDescription = null,
                tint = color,
            )
        }
    }
}

@Composable
fun ProductSection(
    section: imageWithProducts,
    enabled: Boolean,
    readOnly: Boolean,
    callbacks: StoreActions,
    modifier: Modifier,
    backgroundColor: Color,
) {
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(
                    backgroundColor,
                    shape = RectangleShape,
                )
                .padding(top = 8.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val headerTitle = section.title
        val featuredProducts = section.collection
        val curatedBy = featuredProducts.curator
        val avatarUrl = curatedBy?.profile?.avatarUrl
        // For a USER owner, the header counts as selected when the curator has a non-null follow;
        // a missing curator gives false. For any other owner, it counts as selected when the
        // collection is not hidden.
        val isHeaderLabelSelected =
            if (section.ownerType == OwnerType.USER) {
                curatedBy?.follow != null
            } else {
                !featuredProducts.isHidden
            }
        SelectableItem(
            title = headerTitle,
            subtitle = avatarUrl,
            selected = isHeaderLabelSelected,
            color = colorResource(R.color.coral),
            bottomPadding = 12f,
            onClick = { callbacks.onLabelSelected(section) },
        )
        ProductList(
            products = featuredProducts.products,
            enabled = enabled,
            readOnly = readOnly,
            subscriptionRequired = false,
            callbacks = callbacks,
        )
    }
}

/**
 * Draws a 108dp-wide tile holding a 100dp preview, the product name and a price label.
 */
@Composable
private fun PriceRow(
    item: ProductTile,
    enabled: Boolean,
    readOnly: Boolean,
    subscriptionRequired: Boolean,
    onClick: () -> Unit,
) {
    val resources = LocalResources.current
    Column(
        modifier =
            Modifier
                .width(108.dp)
                .clickable(
                    onClick = onClick,
                ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val previewWidth = 100.dp
        WatchfacePreview(
            product = item.product,
            imageWidth = previewWidth,
            imageView = PreviewStyles.compact,
            isOwned = readOnly,
        )
        val productInviter = item.product
        // When a subscription is required, the name is painted transparent, so it keeps its space
        // but cannot be seen.
        Text(
            productInviter.name,
            modifier = Modifier.width(previewWidth).padding(top = 6.dp),
            color = if (subscriptionRequired) Color.Transparent else colorResource(R.color.coral),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The price label is drawn only when no subscription is required.
        if (!subscriptionRequired) {
            val listPrice = resources.getString(R.string.title_shop_toast_not_for_sale)
            val nonRequirementError = resources.getString(R.string.title_shop_toast_subscription_is_required)
            val hint = resources.getString(R.string.title_shop_toast_shipping_only)
            val shippingOnly = productInviter.shippingOnly
            val price = item.price
            // When enabled, shipping-only products always show the shipping hint; otherwise the
            // label follows the price state, with Unknown shown as "--". When disabled, a
            // subscription-only item shows the subscription message instead. Example: a disabled,
            // shipping-only item that needs no subscription and has a Priced state shows its price
            // text, whereas the enabled path shows the hint.
            val label =
                if (enabled) {
                    if (shippingOnly) {
                        hint
                    } else {
                        when (price) {
                            is PriceState.NotForSale -> listPrice
                            is PriceState.Priced -> price.text
                            is PriceState.Unknown -> "--"
                        }
                    }
                } else if (item.requiresSubscription) {
                    nonRequirementError
                } else {
                    // On this path the shipping hint replaces only the not-for-sale text.
                    when (price) {
                        is PriceState.NotForSale -> if (shippingOnly) hint else listPrice
                        is PriceState.Priced -> price.text
                        is PriceState.Unknown -> "--"
                    }
                }
            Text(
                label,
                modifier = Modifier.width(previewWidth),
                color = colorResource(R.color.grey_991),
                fontSize = 11.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

@Composable
fun ProductList(
    products: List<TargetProduct>,
    enabled: Boolean,
    readOnly: Boolean,
    subscriptionRequired: Boolean,
    callbacks: StoreActions,
) {
    // At most the first ten products are shown; a shorter list is used as is, and an empty list
    // gives an empty row.
    val topTen = products.take(10)
    // Each product's shippingOnly flag is the predicate handed to ProductTiles.fromProducts.
    val tiles = ProductTiles.fromProducts(topTen) { product: TargetProduct -> product.shippingOnly }
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(start = 8.dp, end = 20.dp),
    ) {
        itemsIndexed(tiles) { _, tile ->
            PriceRow(
                item = tile,
                enabled = enabled,
                readOnly = readOnly,
                subscriptionRequired = subscriptionRequired,
            ) {
                // Read-only tiles stay clickable, but a click does nothing.
                if (!readOnly) {
                    callbacks.onPurchaseAttempted(tile.product, tile.price, enabled)
                }
            }
        }
    }
}
