/*
 * k derives a cause from e and the parent. If e.w() holds, it updates field h of e's ao0 delegate
 * in a compare-and-set loop until that settles. Afterwards it calls m with the cause and, if w()
 * is false, calls k.
 */
package unnamed

class KT(
    val e: hQ<*>,
) : lh1() {
    override fun j(): Boolean = true

    override fun k(cause: Throwable?) {
        val parent = i()
        val continuation: hQ<*> = e
        val cancellationCause = continuation.n(parent)
        if (continuation.w()) {
            val dispatched = continuation.d as ao0
            val updater = ao0.h
            // Hands the cause over to a claimed reusable continuation, or clears its state
            loop@ while (true) {
                val state = updater.get(dispatched)
                val claimed = Va.d
                if (state == claimed) {
                    if (updater.compareAndSet(dispatched, claimed, cancellationCause)) return
                    continue@loop
                }
                // A Throwable already stored ends k, and neither m nor k is called.
                if (state is Throwable) return
                if (updater.compareAndSet(dispatched, state, null)) break@loop
            }
        }
        continuation.m(cancellationCause)
        if (!continuation.w()) {
            continuation.k()
        }
    }
}
