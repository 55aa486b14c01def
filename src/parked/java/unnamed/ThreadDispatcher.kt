/*
 * Event loop bound to the given thread, which overrides the base thread property.
 */
package unnamed

internal class ThreadDispatcher(override val thread: Thread) : EventLoopBase()
