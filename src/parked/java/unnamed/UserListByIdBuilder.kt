/*
 * Combines a user-list fetch result and a following-users fetch result into one DataUserList
 * result. Both inputs are zipped first. On success, each following user is mapped into a detail
 * record and packaged with the list's id, status, name and description. Otherwise the zipped error
 * is rewrapped and returned.
 */
package unnamed

class UserListByIdBuilder {
    suspend operator fun invoke(
        userListResult: FetchResult<UserListEntity>,
        usersResult: FetchResult<List<FollowingUsers>>
    ): FetchResult<DataUserList> {
        val zipped = ResultMappers.zipResults(userListResult, usersResult)

        return if (zipped is FetchResult.SuccessResult) {
            val pair = zipped.value
            val userList = pair.first
            val users = pair.second
            val listId = userList.listId
            val slug = "slug-todo"
            
            // Transform following users into detail records
            val detailRecords = users.map { followingUser ->
                followingUser.toModel().toDetailRecord()
            }
            
            // The arguments are positional, so the order id, status, slug, records, name,
            // description must match the DataUserList constructor.
            val dataUserList = DataUserList(
                listId, 
                userList.status, 
                slug, 
                detailRecords, 
                userList.listName, 
                userList.description
            )
            FetchResult.SuccessResult(dataUserList)
        } else {
            // Any non-success zipped value is cast to ErrorResult, so any other FetchResult
            // subtype would throw ClassCastException here.
            val error = (zipped as FetchResult.ErrorResult).error
            FetchResult.ErrorResult(error)
        }
    }
}
