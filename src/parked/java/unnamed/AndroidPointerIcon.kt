/*
 * Stateless Oc2 whose instances all compare equal and print with a null pointer icon.
 */
package unnamed

class AndroidPointerIcon() : Oc2 {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is AndroidPointerIcon
    }

    /**
     * Hashing the class matches equals, so every instance gets the same hash.
     */
    override fun hashCode(): Int = javaClass.hashCode()

    override fun toString(): String = "AndroidPointerIcon(pointerIcon=null)"
}
