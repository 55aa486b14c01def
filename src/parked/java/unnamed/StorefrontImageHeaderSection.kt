/*
 * Immutable storefront section for an image header: the shared section fields plus a title, an
 * optional description, artwork and an optional accent color.
 */
package unnamed

public data class DataStorefrontImageHeaderSection(
    public override val id: String,
    public override val visualType: StorefrontVisualType,
    public override val order: Float,
    public override val isGeneratedSection: Boolean,
    public val title: String,
    public val description: String?,
    public val artwork: ImageSource,
    public val accentColor: AccentColor?,
) : StorefrontSection()
