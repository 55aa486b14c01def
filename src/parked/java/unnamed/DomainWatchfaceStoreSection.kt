/*
 * Immutable section record: id, visual type and order override the base, plus generated flag,
 * target items, name and description.
 */
package unnamed

data class DomainWatchfaceStoreSection(
    override val id: String,
    override val visualType: VisualType,
    override val order: Float,
    val isGeneratedSection: Boolean,
    val targetCollection: StoreSectionItems,
    val name: String,
    val description: String
): SectionFragmentBase(id)
