/*
 * Acts as a function over an sE3 argument, which invoke never reads. Under SQLite's OR REPLACE, an
 * insert that conflicts on a unique key replaces the existing row instead of failing.
 */
package unnamed

import java.util.ArrayList

    class UserListInsertTransaction(
      private val userIds: ArrayList<String>,
      private val database: UserListsDataSource,
      private val listId: String,
    ) : (sE3) -> Unit {
        // Inserts every user into the list, then notifies observers of UserListUsers
        override fun invoke(it: sE3) {
        for (userId in userIds) {
            val queries = this.database.db.userListUsersQueries
            queries.a_4.t1(
              -1197011087,
              "INSERT OR REPLACE INTO UserListUsers(userlist_id, user_id)\nVALUES (?, ?)",
              2,
              UserListUserBinder(listId, userId),
            )
            // The notification is sent once per user id; an empty userIds list runs no statement
            // and sends nothing.
            queries.j(-1197011087, TableNameEmitter(1))
        }
    }
}
