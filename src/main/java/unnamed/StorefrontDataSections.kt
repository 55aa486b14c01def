package unnamed

import kotlinx.datetime.Instant

/**
 * The featured store's section models as the sections repository gives them to
 * StorefrontSectionsUseCase, which maps each to its drawer item (StorefrontSectionItems.kt).
 */

/** A section showing one collection's faces; priced by PriceMapper from the collection's product ids. */
data class WatchfaceStoreSection(
    override val id: String,
    override val visualType: SectionType,
    override val order: Float,
    override val isGeneratedSection: Boolean,
    val name: String,
    val description: String,
    val targetCollection: StoreSectionCollection,
) : BaseComponent() {
    fun toWatchfaceStoreSectionItem(
        flashSale: FlashSaleInfo?,
        priceLabel: String?,
        watchfaces: List<WatchfaceEntry>,
    ) = WatchfaceStoreSectionItem(
        id, visualType, order, isGeneratedSection, name, description, targetCollection, flashSale, priceLabel, watchfaces,
    )
}

/**
 * The collection a watchface section shows. googlePlayId is the collection's own product,
 * flashSaleGooglePlayId its sale product; expiresAt ends the flash sale (null: no sale).
 */
data class StoreSectionCollection(
    val id: String,
    val title: String,
    val heroArt: UrlResource?,
    val owner: UserProfile2?,
    val watchfaces: List<Watchface>,
    val googlePlayId: String?,
    val flashSaleGooglePlayId: String?,
    val expiresAt: Instant?,
)

/** A section featuring one face. */
data class DataFeaturedWatchfaceSection(
    override val id: String,
    override val visualType: SectionType,
    override val order: Float,
    override val isGeneratedSection: Boolean,
    val targetWatchface: Watchface,
) : BaseComponent()

/** A section of ranked faces under a title (the storefront's top charts row). */
data class DataStorefrontTopChartsSection(
    override val id: String,
    override val visualType: SectionType,
    override val order: Float,
    override val isGeneratedSection: Boolean,
    val title: String,
    val targetSections: List<Watchface>,
) : BaseComponent()

/** A storefront's header image with its title, subtitle and accent colour. */
data class StorefrontImageHeaderSection(
    override val id: String,
    override val visualType: SectionType,
    override val order: Float,
    override val isGeneratedSection: Boolean,
    val title: String,
    val description: String?,
    val artwork: ImageSource,
    val accentColor: AccentColor?,
) : BaseComponent()

/** Where a header's image comes from: a drawable of the app or a file on the server. */
sealed class ImageSource

data class BundledImageSource(val imageResource: Int) : ImageSource()

data class RemoteImageSource(val resource: UrlResource) : ImageSource()

/** One page of a mini hero section: its type and the targets it links to. */
data class StorefrontMiniHeroSection(val sectionType: String, val targetSections: List<StorefrontMiniHeroTarget>)

data class StorefrontMiniHeroTarget(val targetData: MiniHeroTargetData)

/** What a mini hero target opens. */
sealed class MiniHeroTargetData

/** A link target: the data and zone it belongs to and its URL. */
data class DataUrl(val dataId: String, val zoneId: String, val url: String) : MiniHeroTargetData()
