/*
 * Graphics-layer lambda object that sets the layer's alpha to a fixed value.
 */
package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope

class AlphaLayerBlock(val alpha: Float) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(layerBlock: GraphicsLayerScope) {
        layerBlock.alpha = alpha
    }
}
