/*
 * Static helper that sets the vertical scale of an Android RenderNode.
 */
package unnamed;

import android.graphics.RenderNode;

public final class RenderNodeScaler {
    public static void applyScaleY(RenderNode node, float scale) {
        node.setScaleY(scale);
    }
}
