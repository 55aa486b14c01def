/*
 * A function object that returns its DrawableTarget argument unchanged, with one shared instance.
 */
package unnamed

class IdentityFunction2 :
    (DrawableTarget) -> DrawableTarget {
    override fun invoke(info: DrawableTarget): DrawableTarget {
        return info
    }

    companion object {
        val IDENTITY = IdentityFunction2()
    }
}
