/*
 * An rj0 that also exposes a name string.
 */
package unnamed

interface NamedElement : rj0 {
    val name: String
}
