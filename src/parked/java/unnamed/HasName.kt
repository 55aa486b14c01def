/*
 * Lets an implementing type expose a Name, which may be null.
 */
package unnamed

interface HasName {
    val name: Name?
}
