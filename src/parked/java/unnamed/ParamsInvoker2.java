/*
 * Captures screen-rendering arguments so that a later two-argument call can render ScreenContent
 * with them. The first argument is taken as the composer, and the second must be an Integer.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ParamsInvoker2 implements Function2 {

    public final ScreenState.Success spec;
    public final float scale;
    public final Function0 onStart;
    public final Function1 onFrame;
    public final Function2 onEnd;
    public final Modifier2 controller;

    public ParamsInvoker2(ScreenState.Success spec, float scale, Function0 onStart, Function1 onFrame, Function2 onEnd, Modifier2 controller, int refresh) {
        this.spec = spec;
        this.scale = scale;
        this.onStart = onStart;
        this.onFrame = onFrame;
        this.onEnd = onEnd;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final uZ composer = (uZ) p1;

        ((Integer) p2).getClass();

        // Flags computed from the constant 1 are passed as the final render argument instead of
        // the incoming integer.
        int $composer = BitMaskUtil.updateFlags(1);

        ScreenContent.render(spec, scale, onStart, onFrame, onEnd, controller, composer, $composer);
        return Unit.INSTANCE;
    }
}
