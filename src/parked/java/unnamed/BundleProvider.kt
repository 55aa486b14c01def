/*
 * Saves state from the holder's controller into a new Bundle, returning null if there is no
 * controller or nothing was written.
 */
package unnamed

import android.os.Bundle

class BundleProvider(val holder: SavedStateDelegate) : () -> Bundle? {
    override fun invoke(): Bundle? {
        return holder.savedStateController?.let { controller ->
            Bundle().also {
                controller.performSave(it)
                if (it.isEmpty) return null
            }
        }
    }
}
