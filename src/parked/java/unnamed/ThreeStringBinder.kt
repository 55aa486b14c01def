/*
 * Binds three nullable strings to statement parameters 0, 1 and 2, in the order first, middle,
 * last.
 */
package unnamed

class ThreeStringBinder(
    val first: String?,
    val middle: String?,
    val last: String?
) : Function1<StatementBinder, Unit> {
    override fun invoke(binder: StatementBinder) {
        binder.bindString(0, first)
        binder.bindString(1, middle)
        binder.bindString(2, last)
    }
}
