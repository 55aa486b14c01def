/*
 * Immutable section record that adds an optional author profile and a watchface count to
 * BaseComponent's fields.
 */
package unnamed

data class DataStorefrontFeaturedAuthorSection(
    override val id: String,
    override val visualType: SectionType,
    override val order: Float,
    override val isGeneratedSection: Boolean,
    val targetAuthor: UserProfile2?,
    val watchfaceCount: Int
) : BaseComponent()
