/*
 * Copy function that always returns null, cached for exception classes with no matching
 * constructor.
 */
package unnamed

internal object UnconstructibleMarker : Function1<Throwable, Throwable?> {

    override fun invoke(it: Throwable): Nothing? {
        return null
    }
}
