/*
 * Function0 that acts on a MutableState flag: mode 0 sets it to false, any other mode flips its
 * current value, and both return Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlagToggler implements Function0 {
    public final int mode;
    public final MutableState flag;

    public FlagToggler(int mode, MutableState flag) {
        this.mode = mode;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                flag.setValue(false);
                return Unit.INSTANCE;
            default:
                float threshold = WatchfaceMediaComposablesKt.COMPACT_WIDTH_THRESHOLD;
                // The flag must hold a non-null Boolean, or the cast or the unboxing throws.
                flag.setValue(!((Boolean) flag.getValue()).booleanValue());
                return Unit.INSTANCE;
        }
    }
}
