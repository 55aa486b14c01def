/*
 * Passes the query's userId, with index 0, to the statement's v.
 */
package unnamed

class GetUserByIdBinder(private val query: UserQueries.GetUserByIdQuery) : (yi3) -> Unit {
    override fun invoke(statement: yi3) {
        statement.v(0, query.userId)
    }
}
