/*
 * Compose lambda that re-invokes ComposeHelper.render with its six captured arguments, the
 * composer it receives and two flag ints. The incoming Integer is only unboxed, so a null throws.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda3 implements Function2 {
    public final Function0 onInvoke;
    public final Modifier2 colors;
    public final boolean enabled;
    public final ComposeCallbacks shape;
    public final ComposeSettings state;
    public final Function2 content;
    public final int flags;
    public final int changed;

    public ContentLambda3(Function0 function0, Modifier2 modifier2, boolean z, ComposeCallbacks composeCallbacks, ComposeSettings composeSettings, Function2 function2, int i, int i2) {
        this.onInvoke = function0;
        this.colors = modifier2;
        this.enabled = z;
        this.shape = composeCallbacks;
        this.state = composeSettings;
        this.content = function2;
        this.flags = i;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int i;
        o30 contentLambda0 = (o30) arg1;
        ((Integer) arg2).getClass();
        // flags is ORed with 1 before ConstantsUtils.adjustFlags, while changed is passed as
        // captured. For example, flags 0 calls adjustFlags(1), and flags 4 calls adjustFlags(5).
        i = ConstantsUtils.adjustFlags(this.flags | 1);
        int changed = this.changed;
        ComposeHelper.render(this.onInvoke, this.colors, this.enabled, this.shape, this.state, this.content, contentLambda0, i, changed);
        return Unit.INSTANCE;
    }
}
