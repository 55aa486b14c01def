/*
 * Static wrappers that read and write a RenderNode's ambient and spot shadow colors as color ints,
 * so Java callers can use them as plain methods.
 */
package unnamed

import android.view.RenderNode

object ShadowColor {
    @JvmStatic
    public fun getAmbientShadowColor(renderNode: RenderNode): Int {
        return renderNode.ambientShadowColor
    }

    @JvmStatic
    public fun getSpotShadowColor(renderNode: RenderNode): Int {
        return renderNode.spotShadowColor
    }

    @JvmStatic
    public fun setAmbientShadowColor(renderNode: RenderNode, value: Int) {
        renderNode.ambientShadowColor = value
    }

    @JvmStatic
    public fun setSpotShadowColor(renderNode: RenderNode, value: Int) {
        renderNode.spotShadowColor = value
    }
}
