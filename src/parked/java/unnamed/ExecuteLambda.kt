/*
 * Wraps a cursor action as a function that runs it through a query's execute.
 */
package unnamed

class ExecuteLambda(val action: (SqliteCursor) -> CursorResult<Any>) : (DatabaseSelectMany<Any?, CursorResult<Any?>>) -> Any? {
    override fun invoke(query: DatabaseSelectMany<Any?, CursorResult<Any?>>): Any? {
        return query.execute(action)
    }
}
