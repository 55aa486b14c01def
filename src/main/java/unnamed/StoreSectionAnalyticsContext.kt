package unnamed

/**
 * Analytics context for a single section seen in the Storefront view.
 */
data class StoreSectionAnalyticsContext(
    /** The Storefront this section belongs to. */
    val storefront: Storefront,
    /** The identifier of the section. */
    val sectionId: String,
    /** The label of the section. */
    val sectionLabel: String,
    /** The type of the section. */
    val sectionType: SectionType,
    /** Authored order of the section. */
    val authoredOrder: Float,
    /** Position of the section in the source order. */
    val sourcePosition: Int,
    /** Position of the section as displayed. */
    val displayPosition: Int,
    val sectionCount: Int,
    /** Whether the section was generated. */
    val isGeneratedSection: Boolean,
    /** Discovery mode for this Storefront load. */
    val discoveryMode: DiscoveryMode,
    /** The position of the section in the carousel, if any. */
    val carouselPosition: Int? = null
)
