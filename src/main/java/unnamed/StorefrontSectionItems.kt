package unnamed

/**
 * The featured store's drawer items: what StorefrontSectionsUseCase maps each section to and the
 * storefront screens draw. Each is a FeedSection, so a hero-type item can stand in the hero
 * carousel.
 */

/** A collection row with its faces, each priced; flashSale is set while the collection's sale runs. */
data class WatchfaceStoreSectionItem(
    override val id: String,
    override val visualType: SectionType,
    override val order: Float,
    override val isGeneratedSection: Boolean,
    val title: String,
    val description: String,
    val collection: StoreSectionCollection,
    val flashSale: FlashSaleInfo?,
    val priceLabel: String?,
    val watchfaces: List<WatchfaceEntry>,
) : FeedSection(id)

/** A face of a collection row: its price state and whether the user owns it. */
data class WatchfaceEntry(val watchfaceMetaData: Watchface, val priceInfo: PriceState, val isPurchased: Boolean)

/** A face's price on the store: priced, priced but not found in the store, or free (no product). */
sealed class PriceState {
    data class Available(val price: String) : PriceState()

    object Unavailable : PriceState()

    object Free : PriceState()
}

/**
 * A collection's prices from the store (PriceMapper). price is what the section shows as the
 * collection's price and the flash sale's price; priceLabel is the section's price text.
 */
data class PriceInfo(val legacyPrice: String?, val premiumPrice: String?) {
    val price: String? get() = premiumPrice ?: legacyPrice

    val priceLabel: String? get() = price
}

/** A running flash sale: the time left as a number and its unit's text, and the sale price. */
data class FlashSaleInfo(val remaining: Int, val unitText: String, val price: String)

/** A banner linking to a URL. */
data class DataUrlSectionItem(
    override val id: String,
    override val visualType: SectionType,
    override val order: Float,
    override val isGeneratedSection: Boolean = false,
    val url: String,
    val heroArt: UrlResource,
) : FeedSection(id)

/** A row of users. */
data class DataUserListSectionItem(
    override val id: String,
    override val visualType: SectionType,
    override val order: Float,
    override val isGeneratedSection: Boolean = false,
    val targetUserList: DataUserList,
    val title: String,
) : FeedSection(id)

/** A row of wrist selfies. */
data class DataWristSelfieStoreSectionItem(
    override val id: String,
    override val visualType: SectionType,
    override val order: Float,
    override val isGeneratedSection: Boolean,
    val items: List<WristSelfieItem>,
    val title: String,
    val description: String,
) : FeedSection(id)

/** A wrist selfie with its age as text and the watch it was taken on (null: not in the catalogue). */
data class WristSelfieItem(val selfie: ParseWristSelfie, val formattedCreatedAt: String, val device: ConnectedDevice?)

fun ParseWristSelfie.toWristSelfieItem(formattedCreatedAt: String, device: ConnectedDevice?) =
    WristSelfieItem(this, formattedCreatedAt, device)

/** A featured author with their face count. */
data class DataFeaturedAuthorItem(
    override val id: String,
    override val visualType: SectionType,
    override val order: Float,
    override val isGeneratedSection: Boolean,
    val targetAuthor: UserProfile2?,
    val watchfaceCount: Int,
) : FeedSection(id)

/** A storefront's header image. */
data class StorefrontImageHeaderItem(
    override val id: String,
    override val visualType: SectionType,
    override val order: Float,
    override val isGeneratedSection: Boolean,
    val title: String,
    val subtitle: String?,
    val artwork: ImageSourceItem,
    val accentColor: AccentColor?,
) : FeedSection(id)

/** An image to draw: a drawable of the app, or a URL with its accessibility label. */
sealed class ImageSourceItem {
    data class Bundled(val imageResource: Int) : ImageSourceItem()

    data class Remote(val accessibilityLabel: String, val url: String) : ImageSourceItem()
}

/** A mini hero: pages of link targets. */
data class DataStorefrontMiniHeroItem(
    override val id: String,
    override val visualType: SectionType,
    override val order: Float,
    override val isGeneratedSection: Boolean,
    val title: String,
    val targetStorefrontMiniHeroItem: List<StorefrontMiniHeroItem>,
    val contentType: ItemKind,
) : FeedSection(id)

data class StorefrontMiniHeroItem(val sectionType: String, val targetData: List<TabitemDataItem>)

data class TabitemDataItem(val dataId: String, val zoneId: String, val url: String)

/** A titled row of ranked faces. */
data class FeaturedWatchfaceSectionItem(
    override val id: String,
    override val visualType: SectionType,
    override val order: Float,
    override val isGeneratedSection: Boolean,
    val title: String,
    val itemHolders: List<Watchface>,
) : FeedSection(id)

/**
 * The banner ad that StorefrontViewModel places among the For You page's list rows (by index,
 * after the use case's sort, so its order is not read).
 */
data class AdConfig(val adUnitId: String, val adSize: Int) : BaseDrawer() {
    override val id: String get() = "banner_ad"
    override val visualType: SectionType get() = SectionType.BANNER_AD
    override val order: Float get() = 0f
    override val isGeneratedSection: Boolean get() = false
}
