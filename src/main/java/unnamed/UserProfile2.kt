/*
 * Holds one user's profile as an immutable data class: identity, email and push tokens, follower
 * and following counts, roles, images, device names, relation, socials and sync history. Nullable
 * fields may be absent. The counts, roles, url, socials, verification type and category are always
 * present. Equality, hashing and copy come from the data class.
 */
package unnamed

import kotlinx.datetime.Instant

data class UserProfile2 (
    val id: String,
    val email: String?,
    val displayName: String?,
    val avatar: UrlResource?,
    val verificationType: VerificationType,
    val followerCount: Int,
    val followingCount: Int,
    val samsungPushToken: String?,
    val androidPushToken: String?,
    val rolesArray: List<String>,
    val status: String?,
    val isBetaOptIn: Boolean,
    val bio: String?,
    val coverImage: ParseFile2?,
    val syncCountWeekly: Int,
    val url: String,
    val urlSlug: String?,
    val wearableDeviceName: String?,
    val currentSelectedDeviceName: String?,
    val userRelation: UserRelation?,
    val userSocials: UserSocials,
    val currentWatchfaceId: String?,
    val syncHistory: Map<String, Instant>?,
    val userCategory: UserCategory
) {
    /**
     * Replaces the generated text so that it starts with "User" rather than the class name. It
     * lists every property in declaration order and prints the email and both push tokens in full.
     */
    override fun toString(): String =
        "User(id=$id, email=$email, displayName=$displayName, avatar=$avatar, verificationType=$verificationType" +
            ", followerCount=$followerCount, followingCount=$followingCount, samsungPushToken=$samsungPushToken" +
            ", androidPushToken=$androidPushToken, rolesArray=$rolesArray, status=$status, isBetaOptIn=$isBetaOptIn" +
            ", bio=$bio, coverImage=$coverImage, syncCountWeekly=$syncCountWeekly, url=$url, urlSlug=$urlSlug" +
            ", wearableDeviceName=$wearableDeviceName, currentSelectedDeviceName=$currentSelectedDeviceName" +
            ", userRelation=$userRelation, userSocials=$userSocials, currentWatchfaceId=$currentWatchfaceId" +
            ", syncHistory=$syncHistory, userCategory=$userCategory)"
}
