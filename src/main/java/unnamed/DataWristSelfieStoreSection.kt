/*
 * Store section listing wrist selfies with a name and description, on top of the id, visual type,
 * order and generated flag it overrides from BaseComponent.
 */
package unnamed

public data class DataWristSelfieStoreSection(
    override val id: String,
    override val visualType: SectionType,
    override val order: Float,
    override val isGeneratedSection: Boolean,
    public val targetWristSelfies: List<ParseWristSelfie>,
    public val name: String,
    public val description: String,
) : BaseComponent()
