/*
 * Maps a Parse user to UserProfile3 by delegating to ParseUserConversions.toUserProfile.
 */
package unnamed

import com.parse.ParseUser

internal class ParseUserMapper : (ParseUser) -> UserProfile3 {

    override fun invoke(user: ParseUser): UserProfile3 =
        ParseUserConversions.toUserProfile(user)
}
