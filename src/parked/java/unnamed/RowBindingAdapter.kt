/*
 * A row mapper that also binds values into a statement and reports changes through a Listener.
 */
package unnamed

abstract class RowBindingAdapter<RowType : Any>(
    rowMapper: (SqlCursor) -> RowType,
) : RowMapper<RowType>(rowMapper) {
    abstract fun bindStatement(statement: Statement)

    abstract fun setListener(listener: Listener)

    fun interface Listener {
        fun onChanged()
    }
}
