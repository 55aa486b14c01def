/*
 * Holds a selfie's like and comment counts, either of which may be null.
 */
package unnamed

data class WristSelfieCount(
    val selfie_id: String,
    val like_count: Long?,
    val comment_count: Long?,
)
