/*
 * Ties a header view to the holder lifecycle: start shows it and stop hides it, while initialize
 * and shutdown both leave it hidden.
 */
package unnamed

import android.content.Context
import android.view.View

/** Holds a page's header view; it shows while the holder is active. */
class HeaderViewHolder<T>(val context: Context, header: View, secondary: View?) : ViewHolderBase<T>() {

    init {
        primaryView = header
        // Without a separate secondary view, the header fills both roles.
        secondaryView = secondary ?: header
    }

    override fun start() = setActive(true)

    override fun stop() = setActive(false)

    override fun setActive(isActive: Boolean) {
        selected = isActive
        primaryView.visibility = if (isActive) View.VISIBLE else View.GONE
    }

    override fun initialize() = setActive(false)

    override fun shutdown() = setActive(false)
}
