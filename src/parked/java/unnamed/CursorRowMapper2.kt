/*
 * Turns one cursor row into a User. It reads 24 columns by position into an object array, then
 * casts each slot to the matching User property. The column order must match the order used here.
 * A shift of one column makes a cast fail or puts a value in the wrong field.
 */
package unnamed

class CursorRowMapper2(
    val queries: UserListQueries
) : (Cursor2) -> User {
    override fun invoke(cursor: Cursor2): User {
        val args = arrayOfNulls<Any>(24)
        // Column 0 is forced non-null, so a null id throws NullPointerException.
        args[0] = cursor.getString(0)!!
        args[1] = cursor.getString(1)
        args[2] = cursor.getString(2)
        args[3] = cursor.getString(3)
        args[4] = cursor.getLong(4)
        args[5] = cursor.getLong(5)
        args[6] = cursor.getString(6)
        args[7] = cursor.getString(7)
        // Roles are stored as a comma-separated string
        args[8] = cursor.getString(8)!!.let { if (it.length == 0) emptyList() else it.split(",") }
        args[9] = cursor.getString(9)
        // The getBoolean result is forced non-null, so a null in column 10 throws.
        args[10] = cursor.getBoolean(10)!!
        args[11] = cursor.getString(11)
        args[12] = cursor.getString(12)
        args[13] = cursor.getString(13)
        args[14] = cursor.getLong(14)
        args[15] = cursor.getString(15)
        args[16] = cursor.getString(16)
        args[17] = cursor.getString(17)
        args[18] = cursor.getString(18)
        args[19] = cursor.getString(19)
        args[20] = cursor.getString(20)
        args[21] = cursor.getString(21)
        args[22] = cursor.getString(22)
        args[23] = cursor.getString(23)
        require(args.size == 24) { "Expected 24 arguments" }
        // Casts to String? and Long? accept null. Only id, roles_array and is_following are cast
        // to non-null types, matching the three columns checked with !! above.
        return User(
            id = args[0] as String,
            muted_by = args[1] as String?,
            name = args[2] as String?,
            bio = args[3] as String?,
            slug = args[4] as Long?,
            heads = args[5] as Long?,
            facebook_id = args[6] as String?,
            approving_friend_id = args[7] as String?,
            roles_array = args[8] as List<String>,
            resurrection_id = args[9] as String?,
            is_following = args[10] as Boolean,
            star = args[11] as String?,
            twitter_username = args[12] as String?,
            email = args[13] as String?,
            kindred_check = args[14] as Long?,
            head = args[15] as String?,
            auth_type = args[16] as String?,
            profile_url = args[17] as String?,
            username = args[18] as String?,
            last_nudge = args[19] as String?,
            accepted_approving_friend_at = args[20] as String?,
            is_private = args[21] as String?,
            orb = args[22] as String?,
            deleted_at = args[23] as String?
        )
    }
}
