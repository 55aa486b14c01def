/*
 * Copy function that always returns null, cached for exception classes whose instance field count
 * differs.
 */
package unnamed

internal object UncopyableMarker : (Throwable) -> Throwable? {

    override fun invoke(it: Throwable): Nothing? {
        return null
    }
}
