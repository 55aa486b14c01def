package unnamed

/**
 * Store section with wrist selfies; data-class equality compares every field.
 */
public data class DataWristSelfieStoreSection(
    override val id: String,
    override val visualType: SectionType2,
    override val order: Float,
    override val isGeneratedSection: Boolean,
    public val targetWristSelfies: List<WristSelfie>,
    public val name: String,
    public val description: String,
) : BaseComponent()
