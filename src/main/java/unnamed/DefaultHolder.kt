/*
 * Declares an interface with no members, holding only an empty companion object.
 */
package unnamed

interface DefaultHolder {
    companion object
}
