/*
 * Static helpers that read or write a RenderNode's ambient and spot shadow colors, each given as a
 * packed color int.
 */
package unnamed

import android.view.RenderNode

object RenderNodeShadowColors {
	@JvmStatic
	fun getAmbientShadowColor(renderNode: RenderNode): Int {
		return renderNode.ambientShadowColor
	}

	@JvmStatic
	fun getSpotShadowColor(renderNode: RenderNode): Int {
		return renderNode.spotShadowColor
	}

	@JvmStatic
	fun setAmbientShadowColor(renderNode: RenderNode, i: Int) {
		renderNode.ambientShadowColor = i
	}

	@JvmStatic
	fun setSpotShadowColor(renderNode: RenderNode, i: Int) {
		renderNode.spotShadowColor = i
	}
}
