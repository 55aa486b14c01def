/*
 * Function that returns null for any descriptor, shared through one static instance.
 */
package unnamed

class NullResultFunction : Function1<Descriptor, Any?> {
    companion object {
        @JvmField
        val instance = NullResultFunction()
    }

    override fun invoke(it: Descriptor): Any? {
        return null
    }
}
