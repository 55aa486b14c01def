/*
 * A no-argument function that marks the shared animation status as no longer running and returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearFlagAction implements Function0 {
    public final AnimationStatus state;

    public ClearFlagAction(AnimationStatus animationStatus) {
        this.state = animationStatus;
    }

    @Override
    public final Object invoke() {
        this.state.running = false;
        return Unit.INSTANCE;
    }
}
