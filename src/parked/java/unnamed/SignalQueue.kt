/*
 * Keeps subscribers under one lock and packs a counter into state. The low 27 bits count
 * subscriptions since the last reset, and the 4 bits from bit 27 hold a generation that wraps at
 * 16. The first subscriber of a generation triggers onFirst. If onFirst throws, the failure is
 * stored, each current listener gets onError, and later subscribers get the error at once.
 * drainListeners swaps the two lists, moves the generation on, and hands each taken listener to a
 * callback.
 */
package unnamed

class SignalQueue<A : SignalQueue.Subscriber> {
    val lock = Object()
    val state = AtomicCounter(0)
    var listeners = MutableObjectList<A>(null)
    var pendingListeners = MutableObjectList<A>(null)
    var failure: Throwable? = null

    fun subscribe(subscriber: A, onFirst: Function0<Unit>?): Subscription {
        var flag = false
        val generation = IntRef()
        generation.value = -1

        synchronized(lock) {
            val currentFailure = failure
            if (currentFailure != null) {
                subscriber.onError(currentFailure)
                return Subscription.None
            } else {
                var previous: Int
                var next: Int

                do {
                    previous = state.get()
                    next = previous + 1
                } while (!state.compareAndSet(previous, next))

                // Only the subscription that brings the count to 1 since the last reset runs
                // onFirst; for example, count 0 becomes 1 and sets flag, while count 1 becomes 2
                // and does not.
                if ((next and 0x7FFFFFF) == 1) {
                    flag = true
                }

                // The bits above 27 carry the generation of the listener list.
                generation.value = (next ushr 27) and 0xF
                listeners.add(subscriber)
            }
        }

        // onFirst runs outside the lock, so other threads can subscribe while it runs.
        if (flag && onFirst != null) {
            try {
                onFirst.invoke()
            } catch (e: Throwable) {
                synchronized(lock) {
                    // Only the first failure is recorded; a later failure leaves the listeners and
                    // the state as they are.
                    if (failure == null) {
                        failure = e
                        val size = listeners.size
                        val elements = listeners.content

                        var index = 0
                        while (index < size) {
                            (elements[index] as Subscriber).onError(e)
                            index++
                        }

                        listeners.clear()

                        // The count resets to 0 and the generation goes up by one, wrapping from
                        // 15 to 0; for example, generation 15 with count 3 becomes generation 0
                        // with count 0.
                        var previous: Int
                        do {
                            previous = state.get()
                        } while (!state.compareAndSet(
                                previous,
                                ((((previous ushr 27) and 0xF) + 1) and 0xF) shl 27
                            )
                        )
                    }
                }
            }
        }

        // The generation recorded while holding the lock is passed to UnsubscribeAction together
        // with the subscriber and this queue.
        return CallbackSubscription(UnsubscribeAction(subscriber, this, generation, 0))
    }

    fun drainListeners(listener: Function1<A, Unit>) {
        synchronized(lock) {
            // Swapping moves the current listeners into pendingListeners and reuses the old
            // pending list, which is emptied at the end of each drain, as the new listener list.
            val temp = listeners
            listeners = pendingListeners
            pendingListeners = temp

            var previous: Int
            do {
                previous = state.get()
            } while (!state.compareAndSet(
                    previous,
                    ((((previous ushr 27) and 0xF) + 1) and 0xF) shl 27
                )
            )

            val size = pendingListeners.size

            var listenerIndex = 0
            while (listenerIndex < size) {
                // The callback runs while the lock is held, so subscribers arriving meanwhile from
                // other threads wait and then land in the new list.
                listener.invoke(pendingListeners.get(listenerIndex))
                listenerIndex++
            }

            pendingListeners.clear()
        }
    }

    abstract class Subscriber {
        abstract fun onComplete()
        abstract fun onError(error: Throwable)
    }
}
