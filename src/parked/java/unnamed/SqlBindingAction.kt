/*
 * Binds firstValue to parameter index 0 and secondValue to index 1 of the statement.
 */
package unnamed

class SqlBindingAction(
    private val firstValue: String,
    private val secondValue: String
) : Function1<SqlBinder, Unit> {
    override fun invoke(statement: SqlBinder) {
        with(statement) {
            writeString(0, firstValue)
            writeString(1, secondValue)
        }
    }
}
