/*
 * Declares a contract for types that expose a string identifier.
 */
package unnamed

interface Identifiable2 {
    val id: String
}
