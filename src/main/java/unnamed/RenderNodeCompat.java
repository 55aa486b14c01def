/*
 * Forwards an ambient shadow color to a RenderNode through a static helper.
 */
package unnamed;

import android.graphics.RenderNode;

public final class RenderNodeCompat {

    public static void setAmbientShadowColor(RenderNode renderNode, int color) {
        renderNode.setAmbientShadowColor(color);
    }

}
