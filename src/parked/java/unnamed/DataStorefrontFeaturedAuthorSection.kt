package unnamed

/**
 * Equality covers all six fields, including watchfaceCount.
 */
class DataStorefrontFeaturedAuthorSection(
    id: String,
    visualType: SectionType2,
    order: Float,
    val isGeneratedSection: Boolean,
    val targetAuthor: ErrorMessage,
    val watchfaceCount: Int
) : BaseComponent() {
    @JvmField
    val id: String = id
    val visualType: SectionType2 = visualType

    @JvmField
    val order: Float

    public final override fun sectionType(): SectionType2 {
        throw NullPointerException()
    }

    public final override fun isGenerated(): Boolean {
        throw NullPointerException()
    }

    public final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataStorefrontFeaturedAuthorSection) {
            return false
        }
        val section: DataStorefrontFeaturedAuthorSection = other
        if (id != section.id) {
            return false
        }
        if (visualType != section.visualType) {
            return false
        }
        // compareTo is used instead of ==, so NaN equals NaN, and 0.0 differs from -0.0.
        if (order.compareTo(section.order) != 0) {
            return false
        }
        if (isGeneratedSection != section.isGeneratedSection) {
            return false
        }
        if (targetAuthor != section.targetAuthor) {
            return false
        }
        return if (watchfaceCount != section.watchfaceCount) false else true
    }

    public final override fun getId(): String {
        throw NullPointerException()
    }

    public final override fun getOrder(): Float {
        throw NullPointerException()
    }

    /**
     * The hash uses the same six fields as equals, with each stage scaled by 31.
     */
    public final override fun hashCode(): Int {
        return watchfaceCount.hashCode() + ((targetAuthor.hashCode() + BooleanHasher.combine(
            CompositeAdapter.hashCombine(
                order,
                (id.hashCode() * 31 + visualType.hashCode()) * 31,
                31
            ), 31, isGeneratedSection
        )) * 31)
    }

    public final override fun toString(): String {
        return "DataStorefrontFeaturedAuthorSection(id=" + id + ", visualType=" + visualType + ", order=" + order + ", isGeneratedSection=" + isGeneratedSection + ", targetAuthor=" + targetAuthor + ", watchfaceCount=" + watchfaceCount + ")"
    }

    init {
        this.order = order
    }
}
