/*
 * Keeps extra values in a map keyed by typed keys, and takes equality, hash and text only from
 * that map's contents.
 */
package unnamed

abstract class CreationExtras {
    interface Key<T>
    object Empty : CreationExtras()
    /**
     * Two instances are equal whenever their maps hold the same entries.
     */
    internal val extras: MutableMap<Key<*>, Any?> = mutableMapOf()
    final override fun equals(other: Any?): Boolean {
        return other is CreationExtras && extras == other.extras
    }

    final override fun hashCode(): Int {
        return extras.hashCode()
    }

    final override fun toString(): String {
        return "CreationExtras(extras=$extras)"
    }
}
