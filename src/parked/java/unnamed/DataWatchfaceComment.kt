/*
 * Holds one watch face comment with value semantics: equality, hashing and text form each use all
 * seven fields in declaration order. The nullable attachment, watchfaceId and replyToId fields
 * count as equal when both are null and hash as 0.
 */
package unnamed

class DataWatchfaceComment(
    val objectId: String,
    val author: ErrorMessage,
    val message: String,
    val createdAt: String,
    val attachment: UrlResource?,
    val watchfaceId: String?,
    val replyToId: String?
) {
    /**
     * Compares fields in declaration order and returns false at the first mismatch, so two
     * comments are equal only if all seven fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataWatchfaceComment) return false
        if (objectId != other.objectId) return false
        if (author != other.author) return false
        if (message != other.message) return false
        if (createdAt != other.createdAt) return false
        if (attachment != other.attachment) return false
        if (watchfaceId != other.watchfaceId) return false
        if (replyToId != other.replyToId) return false
        return true
    }

    /**
     * Folds each field into a running value with factor 31, so swapping two field values changes
     * the hash; message and createdAt are mixed in through HashCombiner2 with that same factor.
     */
    override fun hashCode(): Int {
        var i = objectId.hashCode()
        i = HashCombiner2.combine(
            HashCombiner2.combine(
                (author.hashCode() + i * 31) * 31,
                31,
                message
            ), 31, createdAt
        )
        // A null field adds 0 before the multiply; for example a running value of 5 with no
        // attachment becomes (5 + 0) * 31 = 155.
        i = (i + (attachment?.hashCode() ?: 0)) * 31
        i = (i + (watchfaceId?.hashCode() ?: 0)) * 31
        return i + (replyToId?.hashCode() ?: 0)
    }

    /**
     * Produces DataWatchfaceComment(objectId=..., author=..., ..., replyToId=...) in field order,
     * with null fields printed as "null".
     */
    override fun toString(): String {
        val builder = java.lang.StringBuilder()
        builder.append("DataWatchfaceComment(objectId=");
        builder.append(objectId).append(", ");
        builder.append("author=").append(author).append(", ")
        builder.append("message=").append(message).append(", ")
        builder.append("createdAt=").append(createdAt).append(", ")
        builder.append("attachment=").append(attachment).append(", ")
        builder.append("watchfaceId=").append(watchfaceId).append(", ")
        builder.append("replyToId=").append(replyToId)
        builder.append(")")
        return builder.toString()
    }
}
