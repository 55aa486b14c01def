/*
 * Single-argument function objects whose behaviour is picked by mode, with one shared companion
 * instance for each of the three behaviours.
 */
package unnamed

import android.view.View

class ViewFunctions(val mode: Int) : ((Any?) -> Any?) {
    override fun invoke(view: Any?): Any? {
        return when (mode) {
            // The given size is ignored; a zero size is returned.
            0 -> {
                // The cast only checks the argument's type and throws for anything else.
                view as IntSize
                IntSize(0, 0)
            }
            1 -> {
                val node = view as LayoutNode
                // Detached nodes are left alone, and Unit is returned either way.
                if (node.isAttached) node.requestRemeasure()
                Unit
            }
            else -> (view as View).parent.let { parent ->
                if (parent is View) parent else null
            }
        }
    }

    companion object {
        val CONVERT_SIZE = ViewFunctions(0)
        val REQUEST_LAYOUT = ViewFunctions(1)
        val PARENT_VIEW = ViewFunctions(2)
    }

}
