/*
 * Iterates with a hasNext that takes a continuation and may suspend.
 */
package unnamed

interface SuspendIterator<E> {
    fun hasNext(continuation: p50): Any?
    operator fun next(): E
}
