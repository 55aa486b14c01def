/*
 * Models a feed section that features one target watchface, alongside the id, visual type, order
 * and generated flag shared by feed sections.
 */
package unnamed

/**
 * Storefront section that features a single target watchface.
 */
data class FeaturedWatchfaceSection(
    override val id: String,
    override val visualType: SectionType,
    override val order: Float,
    override val isGeneratedSection: Boolean,
    val targetWatchface: Watchface
) : FeedSection(id) {
    /**
     * Replaces the data-class string and labels the output with the prefix
     * DomainStorefrontFeaturedWatchfaceSection.
     */
    override fun toString(): String {
        return "DomainStorefrontFeaturedWatchfaceSection(id=" + id + ", visualType=" + visualType + ", order=" + order +
            ", isGeneratedSection=" + isGeneratedSection + ", targetWatchface=" + targetWatchface + ")"
    }
}
