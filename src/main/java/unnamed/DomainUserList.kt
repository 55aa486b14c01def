/*
 * Holds a user list's id, status, slug, members, name and description, with equality, hashing and
 * text output each built from all six properties in declaration order.
 */
package unnamed

class DomainUserList(
    val id: String,
    val status: String,
    val slug: String,
    val users: ArrayList<*>,
    val name: String,
    val description: String,
) {
    /**
     * Two lists are equal only when every property matches; users goes through the list's own
     * equals, so it needs the same elements in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DomainUserList) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (status != other.status) {
            return false
        }
        if (slug != other.slug) {
            return false
        }
        if (users != other.users) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (description != other.description) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Each step adds the next property's hash and multiplies by 31, and Int overflow wraps
        // silently; description is added last with no final multiplication.
        val hashThroughId = id.hashCode() * 31
        val hashThroughStatus = (hashThroughId + status.hashCode()) * 31
        val hashThroughSlug = (hashThroughStatus + slug.hashCode()) * 31
        val hashThroughUsers = (hashThroughSlug + users.hashCode()) * 31
        val hashThroughName = (hashThroughUsers + name.hashCode()) * 31
        return hashThroughName + description.hashCode()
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
