/*
 * Maps ProductDetails into a GoPremiumState, copying title, name, description and offers into
 * productType, accentColor, theme and productReference.
 */
package unnamed

class WatchfaceConverter {
    companion object {
        fun ProductDetails.toWatchfaceInfo(identifier: SkuInfo, showCuration: Boolean): GoPremiumState = GoPremiumState(
            skuInfo = identifier,
            productType = this.title,
            accentColor = this.name,
            theme = this.description,
            productReference = this.offers,
            showCuration = showCuration
        )
    }
}
