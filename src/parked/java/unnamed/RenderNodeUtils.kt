/*
 * Static helper, exposed to Java as a static method, that discards a RenderNode's display list.
 */
package unnamed

import android.view.RenderNode

object RenderNodeUtils {
    @JvmStatic
    fun discard ( renderNode: RenderNode ) = renderNode.discardDisplayList ()
}
