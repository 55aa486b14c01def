/*
 * Disposes by kind: 0 cancels the holder's job if one is set, and any other value dismisses the
 * popup and then releases its content.
 */
package unnamed

class DisposableWrapper(private val target: Any, private val kind: Int) : Disposable {
    override fun dispose() {
        when (kind) {
            0 -> (target as SyncStateHolder).job?.cancel(null)
            else -> {
                val popup = target as DismissiblePopup
                popup.dismiss()
                popup.content.release()
            }
        }
    }
}
