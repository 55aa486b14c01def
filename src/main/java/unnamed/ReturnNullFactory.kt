/*
 * Copy factory that always yields null; cached for classes adding fields.
 */
package unnamed

class ReturnNullFactory : (Throwable) -> Throwable? {
    override fun invoke(throwable: Throwable) = null

    companion object {
        val instance = ReturnNullFactory()
    }
}
