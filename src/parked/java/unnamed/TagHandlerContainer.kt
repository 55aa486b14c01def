/*
 * Holds one TagHandler, fixed at construction.
 */
package unnamed

class TagHandlerContainer(val tagHandler: TagHandler)
