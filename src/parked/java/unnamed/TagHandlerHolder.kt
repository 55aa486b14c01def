/*
 * Immutable wrapper carrying a single TagHandler reference.
 */
package unnamed

class TagHandlerHolder(
    val tagHandler: TagHandler
)
