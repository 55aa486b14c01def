/*
 * Singleton function that returns its DrawableTarget argument unchanged.
 */
package unnamed

object IdentityFunction : (DrawableTarget) -> DrawableTarget {

    override fun invoke(p1: DrawableTarget): DrawableTarget {
        return p1
    }
}
