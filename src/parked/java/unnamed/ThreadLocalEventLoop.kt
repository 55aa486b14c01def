/*
 * Gives each thread its own EventLoop: on a thread's first request it creates a ThreadHolder for
 * that thread, stores it, and returns the same one on later calls.
 */
package unnamed

object ThreadLocalEventLoop {
    val currentEventLoop = ThreadLocal<EventLoop>()
    fun currentEventLoop(): EventLoop {
        var eventLoop = currentEventLoop.get()
        if (eventLoop == null) {
            eventLoop = ThreadHolder(Thread.currentThread())
            currentEventLoop.set(eventLoop)
        }
        return eventLoop
    }
}
