/*
 * Holds one section's identity, display type, sort order, generated flag, target URL and hero art.
 */
package unnamed

public data class DataUrlSection(
    override val id: String,
    override val visualType: SectionType,
    override val order: Float,
    override val isGeneratedSection: Boolean = false,
    val targetUrl: String,
    val heroArt: UrlResource
) : BaseComponent()
