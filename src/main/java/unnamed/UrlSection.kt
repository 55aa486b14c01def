/*
 * Holds a section that points to a target URL with a hero image. Its hashCode and toString are
 * written out so that they include a fixed false isGeneratedSection value.
 */
package unnamed

/**
 * Concrete URL section (domain).
 */
data class UrlSection(
    override val id: String,
    override val visualType: SectionType,
    override val order: Float,
    val targetUrl: String,
    val heroArt: UrlResource
) : SectionFragmentBase(id) {

    // isGeneratedSection is always false for this section
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + visualType.hashCode()
        result = 31 * result + order.hashCode()
        result = 31 * result + false.hashCode()
        result = 31 * result + targetUrl.hashCode()
        return 31 * result + heroArt.hashCode()
    }

    /**
     * Prints under the name DomainUrlSection, not under the class name.
     */
    override fun toString(): String {
        return "DomainUrlSection(id=" + id + ", visualType=" + visualType + ", order=" + order +
            ", isGeneratedSection=false, targetUrl=" + targetUrl + ", heroArt=" + heroArt + ")"
    }
}
