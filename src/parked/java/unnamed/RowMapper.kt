/*
 * Wraps a Cursor2 row-reading lambda; subclasses define flatMap over Cursor2 results.
 */
package unnamed

abstract class RowMapper<RowType : Any>(
    val mapper: Cursor2.() -> RowType,
) {
    abstract fun <R> flatMap(mapper: Cursor2.() -> CursorResult<R>): CursorResult<R>
}
