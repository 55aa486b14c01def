/*
 * A URL paired with whether it came from metadata. Equality, hash and text form all use both
 * fields, as a data class would.
 */
package unnamed

class GarminAssetBaseUrl(
    val url: String,
    val fromMetadata: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GarminAssetBaseUrl) {
            return false
        }
        if (this.url != other.url || this.fromMetadata != other.fromMetadata) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Equal instances always give equal hashes; the same url with a different flag almost
        // always hashes differently.
        return (url.hashCode() * 31) + fromMetadata.hashCode()
    }

    override fun toString(): String {
        return "GarminAssetBaseUrl(url=" + this.url + ", fromMetadata=" + this.fromMetadata + ")"
    }
}
