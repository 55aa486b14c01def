/*
 * Supplies a V9 on demand through its one provide method.
 */
package unnamed

interface BadgeProvider {
    fun provide(): V9
}
