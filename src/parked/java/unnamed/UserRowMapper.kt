/*
 * Maps one cursor row to a User by reading 24 columns at fixed positions 0 to 23 and passing them
 * in that same order to the User constructor, so the query's column order must match. Only id, the
 * roles text and isVerified are forced non-null, and roles is split on commas.
 */
package unnamed

import kotlin.jvm.functions.Function1

internal class UserRowMapper(val `database`: UserFollowingQueries) : Function1<Cursor,
    User> {
  public override fun invoke(cursor: Cursor): User {
    // A null id throws NullPointerException through the non-null assertion.
    val id = cursor.getString(0)!!
    val display_name = cursor.getString(1)
    val avatar = cursor.getString(2)
    val verification_type = cursor.getString(3)
    val follower_count = cursor.getLong(4)
    val following_count = cursor.getLong(5)
    val samsung_push_token = cursor.getString(6)
    val android_push_token = cursor.getString(7)
    // For example "a,b" gives [a, b]; split does not trim, so "a, b" keeps a leading space on b.
    val rolesValue = cursor.getString(8)!!
    // Roles are stored as one comma-separated column; an empty value means no roles.
    val roles = if (rolesValue.isEmpty()) emptyList() else rolesValue.split(",")
    val bio = cursor.getString(9)
    // A null in column 10 throws through the non-null assertion.
    val isVerified = cursor.getBoolean(10)!!
    val cover_image = cursor.getString(11)
    val sync_count_weekly = cursor.getString(12)
    val username = cursor.getString(13)
    val wearableDeviceName = cursor.getLong(14)
    val created_at = cursor.getString(15)
    val updated_at = cursor.getString(16)
    val locale = cursor.getString(17)
    val country = cursor.getString(18)
    val timezone = cursor.getString(19)
    val language = cursor.getString(20)
    val region = cursor.getString(21)
    val status = cursor.getString(22)
    val lastSeen = cursor.getString(23)
    return User(
       id,
       display_name,
       avatar,
       verification_type,
       follower_count,
       following_count,
       samsung_push_token,
       android_push_token,
       roles,
       bio,
       isVerified,
       cover_image,
       sync_count_weekly,
       username,
       wearableDeviceName,
       created_at,
       updated_at,
       locale,
       country,
       timezone,
       language,
       region,
       status,
       lastSeen
    )
  }
}
