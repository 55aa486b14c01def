/*
 * Wraps a possibly null Throwable in a read-only property.
 */
package unnamed

class ThrowableHolder(throwable: Throwable?) {
    val throwable = throwable
}
