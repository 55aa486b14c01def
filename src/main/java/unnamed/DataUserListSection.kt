/*
 * Holds one user-list section's id, visual type, order, target list and name, and exposes them
 * through the section properties of BaseComponent. Equality, hashing and text form cover all five
 * fields.
 */
package unnamed

import kotlin.Float

class DataUserListSection(
    @JvmField val sectionId: String,
    @JvmField val sectionVisualType: SectionType,
    @JvmField val sectionOrder: Float,
    @JvmField val targetUserList: DataUserList,
    @JvmField val sectionName: String,
) : BaseComponent() {

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is DataUserListSection) {
                // Order is compared with Float.compare, so two NaN orders count as equal while 0.0
                // and -0.0 differ. The visual type is compared by reference, not with equals.
                if (sectionId == other.sectionId && sectionVisualType === other.sectionVisualType
                    && java.lang.Float.compare(sectionOrder, other.sectionOrder) == 0
                    && targetUserList == other.targetUserList && sectionName == other.sectionName
                ) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * Folds each field in as (fieldHash + result) * 31, including a constant false for the
     * generated flag, and adds the name hash last without multiplying. Values that are equal here
     * get equal hashes, because Float.hashCode agrees with Float.compare and identical visual
     * types hash alike.
     */
    override fun hashCode(): Int {
        var result = sectionId.hashCode() * 31
        result = (sectionVisualType.hashCode() + result) * 31
        result = (java.lang.Float.hashCode(sectionOrder) + result) * 31
        // The section is never generated, so the flag hashes as false.
        result = (false.hashCode() + result) * 31
        result = (targetUserList.hashCode() + result) * 31
        return sectionName.hashCode() + result
    }

    override fun toString(): String {
        // Writes isGeneratedSection=false as fixed text, matching the overridden property below.
        return StringBuilder("DataUserListSection(id=").append(sectionId).append(", visualType=").append(sectionVisualType)
            .append(", order=").append(sectionOrder).append(", isGeneratedSection=false, targetUserList=").append(targetUserList)
            .append(", name=").append(sectionName).append(")").toString()
    }

    // The section contract reads the fields above; a user list section is never generated.
    override val visualType: SectionType
        get() = sectionVisualType

    override val isGeneratedSection: Boolean
        get() = false

    override val id: String
        get() = sectionId

    override val order: Float
        get() = sectionOrder
}
