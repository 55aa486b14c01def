/*
 * Function2 that casts its first argument to uZ and calls DrawerMenuKt.showUserInfo with the
 * stored state and owner and the stored flags with bit 0 set; the second argument is unboxed but
 * its value is unused.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda4 implements Function2 {

    public final ComposeState state;

    public final ScopeOwner owner;

    public final int flags;

    public ComposeLambda4(ComposeState state, ScopeOwner owner, int flags) {
        this.state = state;
        this.owner = owner;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        uZ composer = (uZ) first;
        ((Integer) second).intValue();
        // Setting the low bit before BitMaskUtil.updateFlags means stored flags 6 are passed to it
        // as 7.
        int updatedFlags = BitMaskUtil.updateFlags(this.flags | 1);
        DrawerMenuKt.showUserInfo(state, owner, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
