/*
 * Holds the six fields that describe one piece of store content for analytics and gives the class
 * value semantics: equals, hashCode and toString all use the same six fields, so two instances
 * built from equal values compare equal and hash alike.
 */
package unnamed

class StoreAnalyticsContext(
    val section: StoreSectionAnalyticsContext,
    val contentType: StoreContentType,
    val contentId: String,
    val contentPosition: Int,
    val contentCount: Int,
    val interactionTarget: InteractionTarget
) {
 override fun equals(other: Any?): Boolean {

        // The same reference returns true before any field is compared.
        if(this === other) {
            return true
        } else if (other !is StoreAnalyticsContext) {
            return false
        }
        val context:StoreAnalyticsContext = other;
        val otherContext:StoreAnalyticsContext = other;
        // Fields are compared in declaration order, and the first difference returns false.
        if (section != context.section) {
            return false
        } else {
            if (contentType != otherContext.contentType) {
                return false
            } else if (contentId != otherContext.contentId) {
                return false
            } else if (contentPosition != otherContext.contentPosition) {
                return false
            } else if (contentCount != otherContext.contentCount) {
                return false
            }


            return interactionTarget == otherContext.interactionTarget
        }
    }

    override fun hashCode(): Int {
        // Hashes the same six fields that equals checks, so equal instances get equal hash codes.
        return java.util.Objects.hash(section, contentType, contentId, contentPosition, contentCount, interactionTarget)
    }

    override fun toString(): String {

        return "StoreContentAnalyticsContext(section=" + this.section + ", contentType=" + this.contentType + ", contentId=" + this.contentId + ", contentPosition=" + this.contentPosition + ", contentCount=" + this.contentCount + ", interactionTarget=" + this.interactionTarget + ")"
    }
}
