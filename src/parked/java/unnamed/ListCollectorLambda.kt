/*
 * Reads every remaining cursor row through the query's mapper into a list; an empty cursor gives
 * an empty list.
 */
package unnamed

class ListCollectorLambda<RowType : Any>(val query: Query<RowType>) : Function1<CursorReader, Query2<List<RowType>>> {
    override fun invoke(cursor: CursorReader): Query2<List<RowType>> {
        val list = mutableListOf<RowType>()
        while (cursor.next().value) list += query.mapper(cursor)
        return Query2.QueryResult(list)
    }
}
