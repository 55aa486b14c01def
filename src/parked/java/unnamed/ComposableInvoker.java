/*
 * Function2 that calls a Compose function, Kc.a, with a stored modifier and content.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableInvoker implements Function2 {
    public final d62 modifier;
    public final cY content;
    public final int flags;

    public ComposableInvoker(d62 modifier, cY content, int flags) {
        this.modifier = modifier;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object passedChanged) {
        ((Integer) passedChanged).intValue();
        // The first argument becomes the uZ parameter, and the stored flags go through V30.f with
        // their lowest bit set.
        Kc.a(modifier, content, (uZ) obj, V30.f(flags | 1));
        return Unit.a;
    }
}
