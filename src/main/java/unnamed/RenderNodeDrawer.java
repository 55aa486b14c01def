/*
 * Static helper that draws a RenderNode's recorded content onto the given Canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RenderNode;

public final class RenderNodeDrawer {
    public static void drawRenderNode(Canvas canvas, RenderNode renderNode) {
        canvas.drawRenderNode(renderNode);
    }
}
