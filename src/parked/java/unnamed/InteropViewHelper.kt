package unnamed

import android.view.View
import androidx.compose.ui.viewinterop.AndroidViewHolder

object InteropViewHelper {

    /**
     * Retrieves the interop view from the provided modifier node.
     *
     * @param modifierNode The modifier node to extract the view from.
     * @return The extracted [View]; throws IllegalStateException if not found.
     */
    @JvmStatic
    fun fetchInteropView(modifierNode: d62.c): View {
        // Resolve the node that holds the interop view
        val delegatableNode = Yj0.f(modifierNode.a_4)

        // Extract the interop view from the node's AndroidViewHolder, if any
        val interopView = delegatableNode.t?.interopView

        // Throw an exception if interopView is null
        checkNotNull(interopView) {
            "Could not fetch interop view"
        }

        // Non-null here, because checkNotNull has already thrown if the view was missing.
        return interopView
    }
}
