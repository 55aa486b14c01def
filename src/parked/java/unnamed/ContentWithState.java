package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Checks three arguments against bit groups in the incoming int and calls OverLevel0.content with
 * the resulting flags. For each argument whose group (6, 48, 384) is zero, the composer's answer
 * sets 4/32/256 or else 2/16/128. Bits 8 and 64 choose between L and z for the first two
 * arguments.
 */
public final class ContentWithState implements FiveArgFunction {
    @Override
    public final Object applyAll(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        ActionModeCloseable closeable = (ActionModeCloseable) obj;
        ClassFinder finder = (ClassFinder) obj2;
        Function0<Unit> callback = (Function0) obj3;
        uZ composer = (uZ) obj4;
        int intValue = (Integer) obj5;
        int flags;
        if ((intValue & 6) == 0) {
            flags = (((intValue & 8) == 0 ? composer.L(closeable) : composer.z(closeable)) ? 4 : 2) | intValue;
        } else {
            flags = intValue;
        }
        if ((intValue & 48) == 0) {
            flags |= ((intValue & 64) == 0 ? composer.L(finder) : composer.z(finder)) ? 32 : 16;
        }
        if ((intValue & 384) == 0) {
            flags |= composer.z(callback) ? 256 : 128;
        }
        // 1171 masks bits 1024, 128, 16, 2 and 1. For example, intValue 0 with all three answers
        // false gives flags 146, and 146 & 1171 != 1170, so the second argument is true.
        if (composer.p(flags & 1, (flags & 1171) != 1170)) {
            // Masking with 1022 clears bit 0 and every bit from 1024 up before passing the flags
            // on.
            OverLevel0.content(closeable, finder, callback, composer, flags & 1022);
        } else {
            composer.F();
        }
        return Unit.INSTANCE;
    }
}
