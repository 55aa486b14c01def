/*
 * Declares a contract for types that expose a string id.
 */
package unnamed

interface Identified {
    val id: String
}
