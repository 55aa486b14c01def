/*
 * Holds one user's profile as immutable values; only id, roles_array and beta_opt_in are non-null,
 * so every other field may be absent and must be null-checked.
 */
package unnamed

data class User(

    val id: String,

    val display_name: String?,

    val avatar: String?,

    val verification_type: String?,

    val follower_count: Long?,

    val following_count: Long?,

    val samsung_push_token: String?,

    val android_push_token: String?,

    val roles_array: List<String>,

    val status: String?,

    val beta_opt_in: Boolean,

    val bio: String?,

    val cover_image: String?,

    val email: String?,

    val sync_count_weekly: Long?,

    val url: String?,

    val url_slug: String?,

    val username: String?,

    val wearable_device_name: String?,

    val twitter_handle: String?,

    val dribble_handle: String?,

    val facebook_handle: String?,

    val instagram_handle: String?,

    val current_watchface_id: String?
) {
    /**
     * Companion is a plain nested class, not a companion object, so User gets no static members
     * from it.
     */
    class Companion
}
