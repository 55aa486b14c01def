package unnamed

/**
 * Value equality over all six fields; users uses the list's own equals, so element order and each
 * element's equals decide the result.
 */
class DomainUserList(
    val id: String,
    val status: String,
    val slug: String,
    val users: ArrayList<*>,
    val name: String,
    val description: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DomainUserList) {
            return false
        }
        // Fields are checked in declaration order and the first mismatch returns false.
        val fq = other
        val mObjectId = id
        val otherObjectId = fq.id
        if (mObjectId != otherObjectId) {
            return false
        }
        val mVisibility = status
        val otherVisibility = fq.status
        if (mVisibility != otherVisibility) {
            return false
        }
        val mName = slug
        val otherName = fq.slug
        if (mName != otherName) {
            return false
        }
        val mLabels = users
        val otherLabels = fq.users
        if (mLabels != otherLabels) {
            return false
        }
        val mHeartCount = name
        val otherHeartCount = fq.name
        if (mHeartCount != otherHeartCount) {
            return false
        }
        val mAddedTimestamp = description
        val otherAddedTimestamp = fq.description
        if (mAddedTimestamp != otherAddedTimestamp) {
            return false
        }
        return true
    }

    /**
     * Hashes the same six fields equals compares, so equal lists hash equally. Each step
     * multiplies by 31 and overflow wraps silently; e.g. hashes 1 and 2 give (1*31+2)*31 = 1023.
     */
    override fun hashCode(): Int {
        val i = id.hashCode() * 31
        val b2 = status
        val i2 = (i + b2.hashCode()) * 31
        val b3 = slug
        val i3 = (i2 + b3.hashCode()) * 31
        val b4 = users
        val i4 = (i3 + b4.hashCode()) * 31
        val b5 = name
        val i5 = (i4 + b5.hashCode()) * 31
        val b6 = description
        val i6 = i5 + b6.hashCode()
        return i6
    }

    override fun toString(): String {
        return "DomainUserList(" +
                "id=" + id +
                ", status=" + status +
                ", slug=" + slug +
                ", users=" + users +
                ", name=" + name +
                ", description=" + description +
                ")"
    }
}
