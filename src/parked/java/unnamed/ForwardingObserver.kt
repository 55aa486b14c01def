/*
 * Wraps a parent Observable, or the shared root when none is given, and passes state, size, time,
 * source, scheduler and flush calls on to it. It keeps its own merged onNext and onError
 * callbacks. Construction merges the given callbacks with the parent's defaults, and subscribe and
 * wrapCallbacks merge again with the stored ones. isDirect decides whether the merged onNext is
 * handed to the parent or attached outside it by wrapping. setSource, setScheduler, setTime, pause
 * and resume always throw.
 */
package unnamed

class ForwardingObserver(
    @JvmField val delegate: Observable?,
    onNext: ((Any?) -> Unit)?,
    onError: ((Any?) -> Unit)?,
    @JvmField val isDirect: Boolean,
    @JvmField val propagateCancel: Boolean,
) : Observable(
    0L,
    Scheduler.empty,
    Observables.mergedOnNext(onNext, defaultOnNext(delegate), isDirect),
    Observables.mergedOnError(onError, defaultOnError(delegate)),
) {
    /**
     * Starts as the onNext the superclass stored from the merged constructor argument, and later
     * subscribe and wrapCallbacks calls merge on top of it.
     */
    @JvmField
    var onNextFn: ((Any?) -> Unit)? = this.onNext
    @JvmField
    var onErrorFn: ((Any?) -> Unit)? = this.onError
    @JvmField
    val createdAt: Long = DensityProvider2.now()

    override fun isClosed(): Boolean = getDelegate().isClosed()

    override fun push(q: StateEntry) {
        getDelegate().push(q)
    }

    override fun setSource(hm: HashSetStorage<StateEntry>) {
        RuntimeErrors.unsupported()
        throw NullPointerException()
    }

    override fun setScheduler(hm: Scheduler) {
        RuntimeErrors.unsupported()
        throw NullPointerException()
    }

    override fun dispose() {
        // Copies made by wrapCallbacks in the indirect branch are built with propagateCancel true,
        // so disposing such a copy also disposes the subscription it wraps.
        disposed = true
        if (propagateCancel) {
            delegate?.dispose()
        }
    }

    override fun setSize(i: Int) {
        getDelegate().setSize(i)
    }

    override fun setTime(l: Long) {
        RuntimeErrors.unsupported()
        throw NullPointerException()
    }

    override fun pause() {
        RuntimeErrors.unsupported()
        throw NullPointerException()
    }

    override fun getOnError(): ((Any?) -> Unit)? = onErrorFn

    override fun getOnNext(): ((Any?) -> Unit)? = onNextFn

    override fun getOnNextCallback(): ((Any?) -> Unit)? = onNextFn

    override fun getScheduler(): Scheduler = getDelegate().getScheduler()

    override fun getSize(): Int = getDelegate().getSize()

    override fun getSource(): HashSetStorage<StateEntry> = getDelegate().getSource()

    override fun getState(): ObservableState = getDelegate().getState()

    override fun getTime(): Long = getDelegate().getTime()

    override fun flush() {
        getDelegate().flush()
    }

    override fun resume() {
        RuntimeErrors.unsupported()
        throw NullPointerException()
    }

    override fun subscribe(`$fn`: ((Any?) -> Unit)?): ObserverHandle {
        // Merges the new callback with the stored onNext, passing true for the flag the
        // constructor fills from isDirect.
        val wrappedOnNext = Observables.mergedOnNext(`$fn`, onNextFn, true)
        return if (!isDirect) {
            // Subscribes the parent with no callback and attaches the merged onNext by wrapping
            // the returned handle instead.
            Observables.wrapHandle(getDelegate().subscribe(null), wrappedOnNext, true)
        } else {
            getDelegate().subscribe(wrappedOnNext)
        }
    }

    override fun wrapCallbacks(`$fn`: ((Any?) -> Unit)?, onError: ((Any?) -> Unit)?): Observable {
        val wrappedOnNext = Observables.mergedOnNext(`$fn`, onNextFn, true)
        val wrappedOnError = Observables.mergedOnError(onError, onErrorFn)
        return if (!isDirect) {
            val subscription = getDelegate().wrapCallbacks(null, wrappedOnError)
            // Wraps the parent's result in a new indirect forwarder that also disposes it, so the
            // merged onNext stays outside the parent.
            ForwardingObserver(subscription, wrappedOnNext, wrappedOnError, false, true)
        } else {
            getDelegate().wrapCallbacks(wrappedOnNext, wrappedOnError)
        }
    }

    // Falls back to the root observable when no parent was given.
    fun getDelegate(): Observable {
        return delegate ?: Observables.root
    }

    companion object {
        /**
         * Uses the parent's onNext callback, or the root's onNext when there is no parent or the
         * parent returns null.
         */
        private fun defaultOnNext(delegate: Observable?): ((Any?) -> Unit)? {
            return (delegate?.getOnNextCallback() ?: Observables.root.onNext)
        }

        private fun defaultOnError(delegate: Observable?): ((Any?) -> Unit)? {
            return (delegate?.getOnError() ?: Observables.root.onError)
        }
    }
}
