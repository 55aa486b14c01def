/*
 * Wraps a single TagHandler given at construction and adds no behaviour.
 */
package unnamed

class TagHandlerHolder2(val tagHandler: TagHandler)
