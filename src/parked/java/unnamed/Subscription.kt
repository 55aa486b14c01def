/*
 * A value class for a subscription whose equality, hash and text form all cover the same six
 * properties.
 */
package unnamed

class Subscription(
    val id: SubscriptionId,
    val title: String,
    val name: String,
    val description: String,
    val offers: ArrayList<*>?,
    val isOwned: Boolean

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Subscription) return false

        // offers is compared with the list's own equals, so two lists with equal elements in the
        // same order match.
        return id == other.id &&
                title == other.title &&
                name == other.name &&
                description == other.description &&
                offers == other.offers &&
                isOwned == other.isOwned
    }

    override fun hashCode(): Int {
        // Combines hashes with the usual 31 multiplier in the same field order as equals, and a
        // null offers adds 0.
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (offers?.hashCode() ?: 0)
        result = 31 * result + isOwned.hashCode()
        return result
    }

    override fun toString(): String {
        return "Subscription(id=$id, title=$title, name=$name, description=$description, " +
                "offers=$offers, isOwned=$isOwned)"
    }
}
