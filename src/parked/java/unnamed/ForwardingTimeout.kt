/*
 * Wraps an okio Timeout and passes each overridden check, getter and setter to a delegate, so the
 * wrapper keeps no timeout or deadline state of its own.
 */
package unnamed

import okio.Timeout
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

class ForwardingTimeout(delegate: Timeout) : Timeout() {
    /**
     * Public and mutable, so reassigning it redirects all later calls. The setters return whatever
     * the delegate returns, not this wrapper.
     */
    @JvmField
    var delegate: Timeout

    init {
        this.delegate = delegate
    }

    @Throws(InterruptedIOException::class)
    override fun throwIfReached() {
        delegate.throwIfReached()
    }

    override fun timeout(timeout: Long, unit: TimeUnit): Timeout {
        return delegate.timeout(timeout, unit)
    }

    override fun timeoutNanos(): Long {
        return delegate.timeoutNanos()
    }

    override fun deadlineNanoTime(): Long {
        return delegate.deadlineNanoTime()
    }

    override fun deadline(deadlineNanoTime: Long): Timeout {
        return delegate.deadline(deadlineNanoTime)
    }

    override fun hasDeadline(): Boolean {
        return delegate.hasDeadline()
    }

    override fun clearTimeout(): Timeout {
        return delegate.clearTimeout()
    }

    override fun clearDeadline(): Timeout {
        return delegate.clearDeadline()
    }
}
