/*
 * Maps query rows into a list or into at most one value, while subclasses supply execute, which
 * runs the query and passes its cursor to a mapper.
 */
package unnamed

abstract class MappedQuery<RowType : Any>(val mapper: (CursorReader) -> RowType) {
    fun executeList(): List<RowType> = execute(ListCollectorLambda(this as Query<RowType>)).value

    /**
     * No rows gives null, and a second row makes check throw IllegalStateException.
     */
    fun executeSingle(): RowType? = execute { cursor ->
        if (!cursor.next().value) Query2.QueryResult(null)
        else {
            val result = mapper(cursor)
            check(!cursor.next().value) { "ResultSet returned more than 1 row for ${this@MappedQuery}" }
            Query2.QueryResult(result)
        }
    }.value

    abstract fun <R> execute(mapper: (CursorReader) -> Query2<R>): Query2<R>
}
