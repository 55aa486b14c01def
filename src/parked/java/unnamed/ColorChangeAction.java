/*
 * Draw callback that reads the current color from colorState on every call and, unless it is
 * Color2.Unspecified, draws a default circle in that color through
 * DrawScopeWrapper.drawCircleDefaults.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ColorChangeAction implements Function1 {
    public final ColorStateHolder colorState;

    public ColorChangeAction(ColorStateHolder colorState) {
        this.colorState = colorState;
    }

    @Override
    public final Object invoke(Object drawScopeObj) {
        DrawScopeWrapper drawScope = (DrawScopeWrapper) drawScopeObj;
        long color = ((Color2) colorState.getValue()).value;
        if (!Color2.isSameColor(color, Color2.Unspecified)) {
            DrawScopeWrapper.drawCircleDefaults(drawScope, color, 0L, 0.0f, null, 126);
        }
        return Unit.INSTANCE;
    }
}
