/*
 * Holds a single TagHandlerCallback and nothing else.
 */
package unnamed

class TagHandlerHolder3(val tagHandler: TagHandlerCallback)
