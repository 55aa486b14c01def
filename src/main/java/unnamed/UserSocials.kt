/*
 * Holds a user's four social handles, and any of them may be null.
 */
package unnamed

data class UserSocials(
    val instagramHandle: String?,
    val dribbleHandle: String?,
    val facebookHandle: String?,
    val twitterHandle: String?
)
