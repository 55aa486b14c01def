/*
 * Each invocation dispatches StopwatchEvent.CLEAR to ClipStateManager's detail source and returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearCacheAction implements Function0 {
    @Override
    public final Object invoke() {
        ClipStateManager.INSTANCE.detailSource.dispatch(StopwatchEvent.CLEAR);
        return Unit.INSTANCE;
    }
}
