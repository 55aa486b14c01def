/*
 * Store section record that fills BaseComponent's id, visual type, order and generated flag, and
 * adds timestamps, target collection, name, description and navigation target; only publishedAt
 * may be null.
 */
package unnamed

data class DataWatchfaceStoreSection(
    override val id: String,
    override val visualType: SectionType2,
    override val order: Float,
    val publishedAt: Timestamp2?,
    val createdAt: Timestamp2,
    val updatedAt: Timestamp2,
    override val isGeneratedSection: Boolean,
    val targetCollection: TargetCollection,
    val name: String,
    val description: String,
    val navigationTarget: NavigationTarget
) : BaseComponent()
