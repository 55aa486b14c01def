/*
 * Keeps disposables in a DisposableSet held by an AtomicReference. Add, remove and delete forward
 * to whichever set is current. Dispose swaps in a fresh set.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

class CompositeDisposable4 : DisposableContainer, Disposable4 {
    /**
     * References to the current [Disposable4]s managed by this [Disposable4].
     */
    @JvmField
    val disposables: AtomicReference<DisposableSet> = AtomicReference(DisposableSet())

    override fun add(d: Disposable4): Boolean {
        return disposables.get()?.add(d) ?: false
    }

    override fun remove(disposable: Disposable4): Boolean {
        return disposables.get()?.remove(disposable) ?: false
    }

    override fun delete(disposable: Disposable4): Boolean {
        return disposables.get()?.delete(disposable) ?: false
    }

    override fun dispose() {
        // getAndSet replaces the set atomically, so only the set that was current at that moment
        // is disposed, and later adds go to the new empty set.
        disposables.getAndSet(DisposableSet()).dispose()
    }

    override fun isDisposed(): Boolean {
        return disposables.get()?.disposed ?: false
    }
}
