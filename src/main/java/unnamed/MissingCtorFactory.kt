/*
 * Copy factory that always yields null; cached when no constructor fits.
 */
package unnamed

class MissingCtorFactory : (Throwable) -> Throwable? {
    override fun invoke(throwable: Throwable) = null

    companion object {
        val instance = MissingCtorFactory()
    }
}
