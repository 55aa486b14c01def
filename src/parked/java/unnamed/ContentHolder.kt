/*
 * Declares a named type that also exposes a content body.
 */
package unnamed

interface ContentHolder: HasName {
    val body: ContentBody
}
