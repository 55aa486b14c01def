/*
 * Holds two queries keyed by a user-list id: one reads the list row itself, and the other joins
 * UserListUsers to User to fetch the list's members. Each query binds the id as its single
 * parameter and registers listeners on the tables it reads.
 */
package unnamed

internal class UserListQueries(driver: Driver, val userAdapter: User.Adapter) : TransactionalQuery(driver) {
  inner class GetUserListByIdQuery<out T : Any>(
    public val userListId: String,
    mapper: (Cursor) -> T,
  ) : TransactedQuery<T>(mapper) {
    override fun <R> execute(mapper: (Cursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1113392228, """
    |SELECT *
    |FROM UserList
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      // Binds the list id to the only placeholder, at index 0.
      bindString(0, userListId)
    }

    override fun addListener(listener: QueryChangeListener): Unit = driver.addListener("UserList",
        listener = listener)

    override fun removeListener(listener: TransactedQuery.Listener): Unit = driver.removeListener("UserList",
        listener = listener)

    override fun toString(): String = "UserList.sq:getUserListById"
  }

  inner class GetUsersFromUserListQuery<out T : Any>(
    public val userListId: String,
    mapper: (Cursor) -> T,
  ) : TransactedQuery<T>(mapper) {
    /**
     * Returns only the User columns of each joined row.
     */
    override fun <R> execute(mapper: (Cursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1035476358, """
    |SELECT userTable.*
    |FROM UserListUsers userListTable
    |JOIN User userTable
    |ON user_id = id
    |WHERE userlist_id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, userListId)
    }

    override fun addListener(listener: QueryChangeListener) {
      // Listens on both joined tables, since a change to either one can alter the members
      // returned.
      driver.addListener("User", "UserListUsers", listener = listener)
    }

    override fun removeListener(listener: TransactedQuery.Listener) {
      driver.removeListener("User", "UserListUsers", listener = listener)
    }

    override fun toString(): String = "UserList.sq:getUsersFromUserList"
  }
}
