/*
 * Function2 that, when called with a Composer and an Integer, calls ComposeHelper.render with the
 * state, dismiss action, enabled flag, settings, callbacks and content captured at construction.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeRecomposeWrapper implements Function2 {

    public final Modifier2 state;
    public final Function0 onDismiss;
    public final boolean enabled;
    public final ResourceOpener settings;
    public final ComposeCallbacks callbacks;
    public final Function2 content;
    public final int flags;

    public ComposeRecomposeWrapper(Modifier2 state, Function0 onDismiss, boolean enabled, ResourceOpener settings, ComposeCallbacks callbacks, Function2 content, int flags) {
        this.state = state;
        this.onDismiss = onDismiss;
        this.enabled = enabled;
        this.settings = settings;
        this.callbacks = callbacks;
        this.content = content;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        // The stored flags get bit 0 set before conversion, so stored flags of 6 reach
        // updateChangedFlags as 7.
        int changed = ConstantsUtils.updateChangedFlags(this.flags | 1);
        ComposeCallbacks callbacks = this.callbacks;
        ComposeHelper.render(state, onDismiss, enabled, settings, callbacks, content, composer, changed);
        return Unit.INSTANCE;
    }
}
