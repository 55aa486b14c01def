/*
 * Drawing callback. Given a frame listener, it first calls onFrame on it, then draws the held path
 * on the held layer, passing 0.0f, null and 60 as the remaining draw arguments.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DrawingAction implements Function1 {
    public final PathSource path;
    public final Layer2 layer;

    public DrawingAction(PathSource path, Layer2 layer) {
        this.path = path;
        this.layer = layer;
    }

    @Override
    public final Object invoke(Object obj) {
        final FrameListener2 frameListener2 = (FrameListener2) obj;
        frameListener2.onFrame();
        DrawHelpers.drawPath(frameListener2, path, layer, 0.0f, null, 60);
        return Unit.INSTANCE;
    }
}
