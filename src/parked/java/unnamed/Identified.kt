/*
 * Extends IdHolder's string id with an extra string number property.
 */
package unnamed

interface Identified : IdHolder {
    override val id: String

    val number: String
}
