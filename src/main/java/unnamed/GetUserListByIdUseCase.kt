/*
 * Fetches the UserList by id on the IO dispatcher and maps it to a DomainUserList.
 * include("users") brings the user objects back in the same query.
 */
package unnamed

import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads a user list (server class UserList) with its users, each as a [UserProfile3]. */
class GetUserListByIdUseCase {
    suspend operator fun invoke(userListId: String): FetchResult<DomainUserList> = withContext(Dispatchers.IO) {
        try {
            val list = ParseQuery.getQuery<ParseObject>("UserList").include("users").get(userListId)
            // A missing users list gives an empty list, and the string fields below that are
            // absent become empty strings.
            val users = ArrayList(list.getList<ParseUser>("users").orEmpty().map { UserProfile3.fromParseUser(it) })
            FetchResult.Success(
                DomainUserList(
                    list.objectId,
                    list.getString("status").orEmpty(),
                    list.getString("slug").orEmpty(),
                    users,
                    list.getString("name").orEmpty(),
                    list.getString("description").orEmpty(),
                )
            )
        } catch (e: ParseException) {
            // Every ParseException, including one for an unknown id, becomes a Failure that
            // carries the Parse error code.
            FetchResult.Failure(AppException("generic_error", e.code))
        }
    }
}
