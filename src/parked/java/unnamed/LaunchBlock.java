/*
 * When invoked, launches the stored block in the stored scope with UNDISPATCHED start, wrapped in
 * a BlockWrapper with a null second argument, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LaunchBlock implements Function0 {
    public final CoroutineScope2 $this_launch;
    public final SuspendBlock $block;

    public LaunchBlock(CoroutineScope2 coroutineScope2, Function1 function) {
        this.$this_launch = coroutineScope2;
        // The cast runs at construction, so a Function1 that is not a SuspendBlock fails here with
        // ClassCastException.
        this.$block = (SuspendBlock) function;
    }

    @Override
    public final Object invoke() {
        CoroutineScope2 coroutineScope2 = this.$this_launch;
        LaunchStart coroutineStart = LaunchStart.UNDISPATCHED;
        BlockWrapper blockWrapper = new BlockWrapper((Function1) this.$block, null);
        CoroutineBuilders.launch(coroutineScope2, null, coroutineStart, blockWrapper, 1);
        return Unit.INSTANCE;
    }
}
