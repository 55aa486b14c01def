package unnamed

/**
 * Generated equality and copy include targetSections, a list compared by its contents.
 */
data class DataStorefrontMiniHeroSection(
  override val id: String,
  override val visualType: SectionType,
  override val order: Float,
  override val isGeneratedSection: Boolean,
  val title: String,
  val targetSections: List<StorefrontMiniHeroSection>,
  val contentType: ItemKind
) : BaseComponent()
