/*
 * Disposes each observer queued in pendingDisposables: its descriptor leaves the disposables set,
 * then disposes its own children. onStop and onDestroy do nothing.
 */
package unnamed

class CompositeDisposable2(
    val disposables: MutableSet<TrackedObserver>
): TrackedObserver {

    val pendingDisposables: MutableNodeVector<IndexedEntry> =
        MutableNodeVector(arrayOfNulls<IndexedEntry>(16))

    override fun disposeAll() {
        val pending = pendingDisposables
        val contentArray = pending.content
        for (i in 0 until pending.size) {
            // The !! expects every slot below size to be filled.
            val descriptor = contentArray[i]!!.descriptor
            disposables.remove(descriptor)
            descriptor.disposeAll()
        }
    }

    override fun onStop() {}

    override fun onDestroy() {}
}
