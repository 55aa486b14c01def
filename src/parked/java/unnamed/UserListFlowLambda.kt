/*
 * Merges a user-list result and its users result into a single DataResult of DataUserList, mapping
 * each user through toModel and toListEntry in list order.
 */
package unnamed

class UserListFlowLambda(
    private val userResult: DataResult<UserList>,
    private val listResult: DataResult<List<User>>,
) : () -> DataResult<DataUserList> {
    override fun invoke(): DataResult<DataUserList> {
        // A Failure from combine is passed on as a new Failure with the same error. On Success,
        // the combined pair is split into the list and its entries.
        return when (val combined = ResultMapper.combine(userResult, listResult)) {
            is DataResult.Success -> {
                val (userList, entries) = combined.value
                DataResult.Success(
                    DataUserList(
                        userList.id,
                        userList.status,
                        "slug-todo",
                        entries.map { entry -> entry.toModel().toListEntry() },
                        userList.name,
                        userList.description,
                    ),
                )
            }

            is DataResult.Failure -> DataResult.Failure(combined.error)
        }
    }
}
