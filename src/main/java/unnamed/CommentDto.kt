package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A user as the server's API sends it (a comment's author, a face's designer, the signed-in
 * user): the Parse user object's fields, with defaults for those a user may not have.
 */
@Serializable
data class CommentDto(
    @SerialName("objectId") val id: String,
    val username: String? = null,
    @SerialName("file") val avatar: ParseFile2? = null,
    val email: String? = null,
    val verificationType: VerificationType = VerificationType.UNVERIFIED,
    val followerCount: Int = 0,
    val followingCount: Int = 0,
    val samsungPushToken: String? = null,
    val androidPushToken: String? = null,
    val rolesArray: List<String> = emptyList(),
    val status: String? = null,
    val betaOptIn: Boolean = false,
    val bio: String? = null,
    val coverImage: ParseFile2? = null,
    @SerialName("sync_count_weekly") val syncCountWeekly: Int = 0,
    val url: String = "",
    @SerialName("slug") val urlSlug: String? = null,
    val wearableDeviceName: String? = null,
    val currentSelectedDeviceName: String? = null,
    @SerialName("twitter_handle") val twitterHandle: String? = null,
    val facebookHandle: String? = null,
    @SerialName("dribbbleHandle") val dribbleHandle: String? = null,
    val instagramHandle: String? = null,
    val currentWatchface: ParseObject? = null,
    val syncHistory: List<ParseWatchfaceSyncHistoryElement>? = null,
    val userRelation: UserRelation? = null,
    val userCategory: UserCategory = UserCategory.USER,
)
