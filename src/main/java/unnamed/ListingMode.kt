/*
 * Sealed set of listing modes, each with a name and an expandable flag and one shared instance on
 * its companion. Creation is not expandable; detail and feed are.
 */
package unnamed

/**
 * Listing modes, each with a name and whether it is expandable.
 */
sealed class ListingMode(
    val name: String,
    val expandable: Boolean,
) {
    class CreationMode(name: String, expandable: Boolean): ListingMode(name, expandable) {
        companion object {
            @JvmField
            val CREATION = CreationMode("creation", false)
        }
    }
    class DetailMode(name: String, expandable: Boolean): ListingMode(name, expandable) {
        companion object {
            @JvmField
            val DETAIL = DetailMode("detail", true)
        }
    }

    class FeedMode(name: String, expandable: Boolean): ListingMode(name, expandable) {
        companion object {
            @JvmField
            val FEED = FeedMode("feed", true)
        }
    }
}
