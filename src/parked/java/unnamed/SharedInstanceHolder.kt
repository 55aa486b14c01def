/*
 * Holds one global, mutable, nullable ImageVector shared by all callers.
 */
package unnamed

object SharedInstanceHolder {
    var instance: ImageVector? = null
}
