/*
 * Extends ActivityAuthenticationBinding with a read-only name property of type Name.
 */
package unnamed

interface NamedItem : ActivityAuthenticationBinding {
    val name: Name
}
